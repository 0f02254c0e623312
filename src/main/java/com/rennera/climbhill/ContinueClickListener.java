/*
 * Handles the result screen's continue button: it sends the game world back to the menu first,
 * then plays the click sound.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class ContinueClickListener implements OnClickListener {
	final ResultScene resultScene;

	ContinueClickListener(ResultScene resultScene) {
		this.resultScene = resultScene;
	}

	@Override
	public void onClick(ButtonSprite arg0, float arg1, float arg2) {
		resultScene.gameWorld.returnToMenu();
		ClimbHillGame.resourceHub.playClick();
	}
}
