package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class VehicleUnlockConfirmListener implements OnClickListener {
	final VehicleUnlockDialog dialog;

	VehicleUnlockConfirmListener(VehicleUnlockDialog dialog) {
		super();
		this.dialog = dialog;

	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Buys the vehicle at selectedVehicle (1-based, hence -1), then closes the dialog.
		ClimbHillGame.resourceHub.playCoin();
		((Vehicle) dialog.scene.vehicles.get(dialog.scene.selectedVehicle - 1)).purchase();
		// close the dialog
		dialog.scene.getScene().clearChildScene();
	}

}
