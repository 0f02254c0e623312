/*
 * Closes the vehicle unlock dialog on cancel by clearing the level select scene's child scene,
 * then plays a click; no purchase or coin change happens.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class VehicleUnlockCancelListener implements OnClickListener {
	final VehicleUnlockDialog dialog;

	VehicleUnlockCancelListener(VehicleUnlockDialog dialog) {
		super();
		this.dialog = dialog;

	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// close the dialog
		dialog.scene.getScene().clearChildScene();
		ClimbHillGame.resourceHub.playClick();
	}

}
