/*
 * Dialog click handler whose onClick ignores the dialog and the button index and does nothing.
 */
package com.rennera.climbhill;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener() {
		super();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
