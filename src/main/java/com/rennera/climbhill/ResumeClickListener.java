/*
 * Pause menu resume handler: plays a click, sets the settings state to driving so the drive
 * buttons report driving to the vehicle, detaches the pause scene, and makes the HUD scene the
 * child again.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class ResumeClickListener implements OnClickListener {
	final PauseScene pauseScene;

	ResumeClickListener(PauseScene pauseScene) {
		this.pauseScene = pauseScene;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		ClimbHillGame.resourceHub.playClick();
		pauseScene.gameWorld.game.settings.setState(pauseScene.gameWorld.game.settings.stateDriving);
		// Removes the pause overlay and shows the HUD's scene, modal for touch only.
		pauseScene.gameWorld.game.gameWorld.getScene().detachChild(pauseScene.scene);
		pauseScene.gameWorld.game.gameWorld.getScene().setChildScene(pauseScene.gameWorld.hud.getScene(),
				false, false, true);
	}
}
