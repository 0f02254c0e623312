/*
 * Right drive button: like the left one, it hides itself and shows its hint while pressed or
 * dragged, and swaps back on release, cancel or outside. It passes every event to the vehicle with
 * true. The first press or drag while firstrun is true saves it as false and hides the tutorial
 * finger and text, stopping their loops.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RightControlButton extends ButtonSprite {
	final HudScene hud;
	RightControlButton(HudScene hud,float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.hud = hud;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float x, float y) {
		if (e.isActionCancel() || e.isActionOutside() || e.isActionUp()) {
			this.setAlpha(1);
			hud.rightHint.setAlpha(0);
		} else if (e.isActionDown() || e.isActionMove()) {
			hud.rightHint.setAlpha(1);
			this.setAlpha(0);
			if(Settings.loadBoolean("firstrun", true)){
				// With the flag saved as false, later HudScene constructors skip showTutorial.
				Settings.saveBoolean("firstrun", false);
				hud.fingerSprite.clearEntityModifiers();
				hud.fingerSprite.setAlpha(0);
				hud.pressText.clearEntityModifiers();
				hud.pressText.setAlpha(0);
			}
		}

		// The third argument is whether the game is driving.
		hud.gameWorld.getVehicle().onTouch(e, true,
				hud.gameWorld.game.settings.getState()==hud.gameWorld.game.settings.stateDriving);
		return super.onAreaTouched(e, x, y);
	}
}
