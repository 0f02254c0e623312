package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class MainMenuPlayListener implements OnClickListener {
	final PauseScene owner;
	MainMenuPlayListener(PauseScene owner){
		this.owner = owner;
	}
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only the child scene is cleared; no state or level change happens here.
		owner.game.game.gameWorld.getScene().clearChildScene();
	}
}
