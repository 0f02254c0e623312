package com.rennera.climbhill;

import org.andengine.engine.handler.IUpdateHandler;

class SceneUpdater implements IUpdateHandler 
{

	SceneUpdater(GameScene gameWorld)
	{
		this.gameWorld = gameWorld;
	}

	/**
	 * Runs one game update per engine frame. The elapsed time is ignored, so the game advances
	 * per frame, not per second.
	 */
	public void onUpdate(float secondsElapsed)
	{
		gameWorld.update();
	}

	public void reset()
	{
	}

	final GameScene gameWorld;
}
