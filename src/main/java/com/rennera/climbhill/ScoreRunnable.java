/*
 * Update-thread task queued by updatePeakScore that redraws the score digits at (266, 20) and
 * keeps the list drawNumber returns.
 */
package com.rennera.climbhill;

class ScoreRunnable implements Runnable {
	private final int score;
	final HudScene hud;
	ScoreRunnable(HudScene hud, int score) {
		this.hud = hud;
		this.score = score;
	}

	@Override
	public void run() {
		hud.scoreDigits = hud.gameWorld.scoreDisplay.drawNumber(266,
				20, String.valueOf(score), hud.scoreDigits,
				hud.scene, true);
	}
}
