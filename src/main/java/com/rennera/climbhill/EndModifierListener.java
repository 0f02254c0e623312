package com.rennera.climbhill;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class EndModifierListener implements IEntityModifierListener 
{

	EndModifierListener(GameScene e)
	{
		scene = e;
	}

	public void onModifierStarted(IModifier imodifier, IEntity ientity)
	{
	}

	/**
	 * Runs once the 3 second post-crash delay ends. gasOut picks the message: "gas out" for an
	 * empty tank, otherwise "driver down".
	 */
	public void onModifierFinished(IModifier imodifier, IEntity ientity)
	{
		scene.scene.clearChildScene();
		String s = "driver down";
		if(scene.game.settings.gasOut)
		{
			s = "gas out";
		}
		scene.endMessage.showResult(s);
	}

	final GameScene scene;
}
