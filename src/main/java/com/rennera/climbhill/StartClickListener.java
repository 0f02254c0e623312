/*
 * Start-button handler for the garage that turns upgrade levels into tuning values and a base
 * reward, then switches to the next level's scene.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;

class StartClickListener implements ButtonSprite.OnClickListener {
	final GarageScene owner;

	StartClickListener(GarageScene garage) {
		this.owner = garage;
		
	}

	// Converts the upgrade levels into vehicle stats before the race starts.
	private void applyUpgrades() {
		
		// Each upgrade level adds a tenth of the range. Tire level 5 gives 1.0, and engine level
		// 10 gives 4, so the base reward is 25 + 32 = 57.
		float tire = 0.5f + ((float) this.owner.tireUpgrade.level / 10) * 1f;
		float engine = 1f + ((float) this.owner.engineUpgrade.level / 10) * 3f;
		float tank = 1f + ((float) this.owner.tankUpgrade.level / 10) * 1f;

		GameConfig.baseReward = (int) (25f + 8f * engine);
		owner.game.settings.setTuning(tire, engine, tank);
	}

	@Override
	public void onClick(ButtonSprite sprite, float touchX, float touchY) {
		this.applyUpgrades();
		owner.game.gameWorld.nextLevel();
		owner.game.mEngine.setScene(owner.game.gameWorld.getScene());
		ClimbHillGame.resourceHub.playLevel();
	}
}
