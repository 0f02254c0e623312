package com.rennera.climbhill;

import org.andengine.engine.handler.IUpdateHandler;

class SceneUpdater implements IUpdateHandler 
{

	SceneUpdater(GameScene e)
	{
		scene = e;
	}

	/**
	 * Runs one game update per engine frame. The elapsed time f is ignored, so the game advances
	 * per frame, not per second.
	 */
	public void onUpdate(float f)
	{
		scene.update();
	}

	public void reset()
	{
	}

	final GameScene scene;
}
