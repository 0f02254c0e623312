/*
 * SHARE button handler for the vehicle screen, and the share helper that the garage button also
 * calls. onClick plays the click sound and passes a fixed line to share. share builds a plain-text
 * send intent and opens a chooser around it.
 */
package com.rennera.climbhill;

import android.content.Intent;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class ShareButtonListener implements OnClickListener {
	final LevelSelectScene scene;

	ShareButtonListener(LevelSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		ClimbHillGame.resourceHub.playClick();
		share(scene.game, "I am playing ClimbHill, a hill climb driving game.");
	}

	/**
	 * Opens Android's share chooser with one line of text, started on the UI thread.
	 */
	static void share(final ClimbHillGame game, String line) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, line);
		// startActivity is posted to the activity's UI thread instead of being called from the
		// engine's click callback. The intent is final so the Runnable can capture it.
		game.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				game.startActivity(Intent.createChooser(intent, "Share"));
			}
		});
	}
}
