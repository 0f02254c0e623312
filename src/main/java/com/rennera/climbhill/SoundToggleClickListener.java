/*
 * On each press, flips the saved sound flag, sets the toggle's icon alpha to match, and pauses or
 * starts the menu music.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

// toggles the sound setting
class SoundToggleClickListener implements OnClickListener {
	final SoundToggle owner;

	SoundToggleClickListener(SoundToggle owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final ButtonSprite button, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (Settings.loadBoolean("sound", true)) {
			Settings.saveBoolean("sound", false);
			// Alpha 1 shows the icon for the muted state, the same mapping SoundToggle.refreshIcon
			// uses.
			owner.icon.setAlpha(1.0F);
			ClimbHillGame.resourceHub.pauseMenuMusic();
		} else {
			ClimbHillGame.resourceHub.playClick();
			Settings.saveBoolean("sound", true);
			owner.icon.setAlpha(0.0F);
			ClimbHillGame.resourceHub.playMenuMusic();
		}
	}
}
