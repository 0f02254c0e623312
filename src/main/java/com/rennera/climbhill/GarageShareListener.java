/*
 * Garage SHARE button handler: plays the click sound, then passes ShareButtonListener.share a line
 * ending with the garage's current best-distance text.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class GarageShareListener implements OnClickListener {
	final GarageScene owner;

	GarageShareListener(GarageScene owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		ClimbHillGame.resourceHub.playClick();
		ShareButtonListener.share(owner.game, "My best in ClimbHill: " + owner.bestText.getText());
	}
}
