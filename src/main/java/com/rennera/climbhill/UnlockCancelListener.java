/*
 * Handles CANCEL in the unlock dialog: it removes the dialog's child scene from the stage-select
 * scene and plays a click, leaving coins and lock flags unchanged.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class UnlockCancelListener implements OnClickListener {
	final UnlockDialog owner;

	UnlockCancelListener(UnlockDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ButtonSprite buttonsprite, float touchx, float touchy) {
		owner.owner.getScene().clearChildScene();
		ClimbHillGame.resourceHub.playClick();
	}
}
