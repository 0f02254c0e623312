/*
 * Handles UNLOCK in the dialog: marks the selected stage unlocked in Settings, deducts its price
 * from the saved coins, refreshes the coin text and the entry, closes the dialog and plays a
 * sound.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class UnlockConfirmListener implements OnClickListener {
	final UnlockDialog owner;

	UnlockConfirmListener(UnlockDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ButtonSprite buttonsprite, float touchx, float touchy) {
		// selectedIndex is 0-based and the key uses the stage number, so index 1 writes
		// stagelock2.
		Settings.saveBoolean(
				"stagelock" + (owner.owner.selectedIndex + 1),
				false);
		// The dialog only shows this button when the coins cover the price.
		Settings.saveInt("coin", owner.owner.game.settings.getCoins()
				- ((StageEntry) owner.owner.stages.get(owner.owner.selectedIndex)).unlockCost);
		owner.owner.refreshCoins();
		((StageEntry) owner.owner.stages.get(owner.owner.selectedIndex)).unlock();
		owner.owner.getScene().clearChildScene();
		ClimbHillGame.resourceHub.playClick2();
	}
}
