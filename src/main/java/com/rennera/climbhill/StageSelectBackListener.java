/*
 * Handles the back button on stage select: refreshes the main menu's coin text, switches the
 * engine to the menu scene and plays a click.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class StageSelectBackListener implements OnClickListener {
	final StageSelectScene owner;

	StageSelectBackListener(StageSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ButtonSprite buttonsprite, float touchx, float touchy) {
		ClimbHillGame.menuManager.refreshCoins();
		owner.game.mEngine.setScene(ClimbHillGame.menuManager.getScene());
		ClimbHillGame.resourceHub.playClick();
	}
}
