/*
 * Closes the exit dialog when its cancel button is clicked, by clearing the child scene set on the
 * level select scene, then plays a click.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class ExitCancelListener implements OnClickListener {
	final ExitDialog dialog;

	ExitCancelListener(ExitDialog dialog) {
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
