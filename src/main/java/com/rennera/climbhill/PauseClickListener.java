/*
 * Handles the HUD pause button by calling toggleMenu on the game world reached through the HUD's
 * game.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class PauseClickListener implements OnClickListener {
	final HudScene hud;

	PauseClickListener(HudScene hud) {
		this.hud = hud;
	}

	@Override
	public void onClick(ButtonSprite arg0, float arg1, float arg2) {
		hud.gameWorld.game.gameWorld.toggleMenu();
	}

}
