/*
 * Ends the process when the exit dialog's confirm button is clicked.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class ExitConfirmListener implements OnClickListener {
	final ExitDialog dialog;

	ExitConfirmListener(ExitDialog dialog) {
		super();
		this.dialog = dialog;

	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Status 0 marks a normal exit, and the call does not return.
		System.exit(0);
	}

}
