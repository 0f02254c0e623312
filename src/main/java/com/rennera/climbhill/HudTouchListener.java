/*
 * Installed by HudScene as its scene touch listener. On any release, cancel or outside event it
 * shows both drive buttons again and hides their hints. Returning false leaves the event
 * unconsumed.
 */
package com.rennera.climbhill;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Restores the control buttons when a touch ends anywhere on the scene.
 */
class HudTouchListener implements IOnSceneTouchListener {
	final HudScene hud;

	HudTouchListener(HudScene hud) {
		this.hud = hud;
	}

	@Override
	public boolean onSceneTouchEvent(Scene arg0, TouchEvent e) {
		if (e.isActionCancel() || e.isActionOutside() || e.isActionUp()) {
			hud.rightHint.setAlpha(0);
			hud.rightButton.setAlpha(1);
			hud.leftHint.setAlpha(0);
			hud.leftButton.setAlpha(1);
		}
		return false;
	}
}
