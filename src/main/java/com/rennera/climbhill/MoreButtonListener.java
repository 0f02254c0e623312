/*
 * Handles clicks on the level select scene's MORE button; a click only plays the click sound.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class MoreButtonListener implements OnClickListener {
	final LevelSelectScene scene;

	MoreButtonListener(LevelSelectScene scene) {
		super();
		this.scene = scene;

	}


	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		ClimbHillGame.resourceHub.playClick();
	}

	

}
