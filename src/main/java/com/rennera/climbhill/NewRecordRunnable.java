/*
 * Runs on the update thread, queued by HudScene.showNewRecord. Only the first call with a positive
 * score after reset sets newRecordShown and shows the banner. It zooms from 3.0 to 1.5 about its
 * center over 0.3 s, holds 0.8 s and fades over 0.3 s, and the best label is replaced with a red
 * NEW RECORD! text. A score of 0 never triggers it.
 */
package com.rennera.climbhill;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

class NewRecordRunnable implements Runnable {
	private final int score;
	final HudScene hud;
	NewRecordRunnable(HudScene hud, int score) {
		this.hud = hud;
		this.score = score;
	}

	@Override
	public void run() {
		if (!hud.newRecordShown && score > 0) {
			hud.newRecordShown = true;
			hud.newRecordText.clearEntityModifiers();
			hud.newRecordText.setAlpha(1);
			hud.newRecordText.registerEntityModifier(new SequenceEntityModifier(
					new ScaleAtModifier(0.3f, 3.0f, 1.5f,
							hud.newRecordText.getWidth() / 2, hud.newRecordText.getHeight() / 2),
					new DelayModifier(0.8f), new AlphaModifier(0.3f, 1, 0)));
			// Detaching first means the banner is never attached twice, and it ends up last in
			// draw order, on top of the other HUD entities.
			hud.scene.detachChild(hud.newRecordText);
			hud.scene.attachChild(hud.newRecordText);
			if (hud.bestText != null) {
				hud.scene.detachChild(hud.bestText);
			}
			hud.bestText = new Text(320, 20,
					hud.gameWorld.game.fontManager.getFont(), "NEW RECORD!",
					hud.gameWorld.game.getVertexBufferObjectManager());
			hud.scene.attachChild(hud.bestText);
			hud.bestText.setColor(Color.RED);
		}
		// check hint for distance
		hud.showBonus();
	}
}
