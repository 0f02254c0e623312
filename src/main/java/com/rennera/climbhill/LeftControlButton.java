/*
 * Left drive button: while pressed or dragged it hides itself and shows the left hint, and on
 * release, cancel or outside it swaps back. Every touch event, of any kind, is then passed to the
 * vehicle before ButtonSprite's own handling runs, and that handling's result is returned.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LeftControlButton extends ButtonSprite {
	final HudScene hud;

	LeftControlButton(HudScene hud, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.hud = hud;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float x, float y) {
		if (e.isActionCancel() || e.isActionOutside() || e.isActionUp()) {
			this.setAlpha(1);
			hud.leftHint.setAlpha(0);

		} else if (e.isActionDown() || e.isActionMove()) {
			this.setAlpha(0);
			hud.leftHint.setAlpha(1);

		}

		// false marks the left side; the third argument is whether the game is driving.
		hud.gameWorld.getVehicle().onTouch(e, false, hud.gameWorld.game.settings.getState()==hud.gameWorld.game.settings.stateDriving);
		return super.onAreaTouched(e, x, y);
	}
}
