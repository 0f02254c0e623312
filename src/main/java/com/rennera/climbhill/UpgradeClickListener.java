/*
 * Upgrade-button handler that tries to buy its item, then plays a click sound even when the
 * purchase fails.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;

class UpgradeClickListener implements ButtonSprite.OnClickListener {
	final UpgradeItem item;

	UpgradeClickListener(UpgradeItem item) {
		this.item = item;
	}


	@Override
	public void onClick(ButtonSprite sprite, float touchX, float touchY) {
		this.item.purchase();
		ClimbHillGame.resourceHub.playClick2();
	}

	
}
