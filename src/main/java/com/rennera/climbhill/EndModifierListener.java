/*
 * Runs when the delay started after a crash ends: it closes any child scene and opens the result
 * screen with a message naming why the run ended.
 */
package com.rennera.climbhill;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class EndModifierListener implements IEntityModifierListener 
{

	EndModifierListener(GameScene gameWorld)
	{
		this.gameWorld = gameWorld;
	}

	public void onModifierStarted(IModifier imodifier, IEntity ientity)
	{
	}

	public void onModifierFinished(IModifier imodifier, IEntity ientity)
	{
		gameWorld.scene.clearChildScene();
		String message = "driver down";
		// gasOut is set only when fuel runs out while driving, so any other crash keeps the
		// default message.
		if(gameWorld.game.settings.gasOut)
		{
			message = "gas out";
		}
		gameWorld.resultScene.showResult(message);
	}

	final GameScene gameWorld;
}
