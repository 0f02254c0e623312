package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

/**
 * Play button listener for the pause scene; it starts a run through the owning scene's game.
 */
class MainMenuPlayListener implements OnClickListener {
	final PauseScene owner;

	MainMenuPlayListener(PauseScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ButtonSprite buttonsprite, float touchx, float touchy) {
		// The child scene is cleared, then a fresh run of the stage starts.
		owner.gameWorld.game.gameWorld.getScene().clearChildScene();
		owner.gameWorld.restartLevel();
		ClimbHillGame.resourceHub.playClick2();
	}
}
