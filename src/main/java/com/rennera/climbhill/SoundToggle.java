/*
 * Puts a sound on/off button in the top right of a given scene, with a child icon that mirrors the
 * saved sound flag; SoundToggleClickListener flips the flag.
 */
package com.rennera.climbhill;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

class SoundToggle {

	ButtonSprite button;
	Sprite icon;
	final ClimbHillGame game;

	public SoundToggle(ClimbHillGame game, Scene scene) {
		this.game = game;
		button = new ButtonSprite(1170, 5, ClimbHillGame.getTextureRegion(47),
				game.getVertexBufferObjectManager());
		icon = new Sprite(0, 0, ClimbHillGame.getTextureRegion(35),
				game.getVertexBufferObjectManager());
		button.attachChild(icon);
		scene.attachChild(button);
		scene.registerTouchArea(button);
		button.setOnClickListener(new SoundToggleClickListener(this));
		refreshIcon();
	}
	
	/**
	 * The icon is hidden (alpha 0) while sound is on, which is the default, and shown when sound
	 * is off.
	 */
	final void refreshIcon() {
		if (Settings.loadBoolean("sound", true))
			icon.setAlpha(0.0F);
		else
			icon.setAlpha(1.0F);
	}
}
