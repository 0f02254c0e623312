/*
 * Pause menu repeat handler: it clears the game scene's child scene, then restarts the level, then
 * plays the click.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class RepeatClickListener implements OnClickListener {
	final PauseScene pauseScene;

	RepeatClickListener(PauseScene pauseScene) {
		this.pauseScene = pauseScene;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		pauseScene.gameWorld.game.gameWorld.getScene().clearChildScene();
		pauseScene.gameWorld.game.gameWorld.restartLevel();
		ClimbHillGame.resourceHub.playClick();
	}
}
