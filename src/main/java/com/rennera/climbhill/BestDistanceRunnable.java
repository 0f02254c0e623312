/*
 * Redraws the HUD coin counter at (75, 80), but only when the settings' coin total is above the
 * count last shown.
 */
package com.rennera.climbhill;

class BestDistanceRunnable implements Runnable {
	final HudScene hud;
	BestDistanceRunnable(HudScene hud){
		this.hud = hud;
	}
	@Override
	public void run() {
		if (hud.gameWorld.game.settings.getCoins() > hud.shownCoins) {
			hud.shownCoins = hud.gameWorld.game.settings.getCoins();
			hud.coinDigits = hud.gameWorld.scoreDisplay.drawNumber(
					75, 80, String.valueOf(hud.shownCoins), hud.coinDigits,
					hud.scene, false);
		}
	}
}
