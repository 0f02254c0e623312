package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class UnlockConfirmListener2 implements OnClickListener {
	final UnlockDialog2 dialog;

	UnlockConfirmListener2(UnlockDialog2 dialog) {
		super();
		this.dialog = dialog;

	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Buys the vehicle at selectedLevel (1-based, hence -1), then closes the dialog.
		ClimbHillGame.resourceHub.playCoin();
		((Vehicle) dialog.scene.vehicles.get(dialog.scene.selectedLevel - 1)).purchase();
		// close the dialog
		dialog.scene.getScene().clearChildScene();
	}

}
