/*
 * Handles the STAGE button on the garage screen. It updates the stage list's best text for the
 * selected level and its coin count, switches the engine to that scene, then plays a click.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class GarageStageListener implements OnClickListener {

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		owner.game.levelSelectScene.refreshSelectedStage();
		owner.game.levelSelectScene.refreshCoins();
		owner.game.mEngine.setScene(owner.game.levelSelectScene.getScene());
		ClimbHillGame.resourceHub.playClick();
	}

	final GarageScene owner;

	GarageStageListener(GarageScene owner) {
		this.owner = owner;
	}
}
