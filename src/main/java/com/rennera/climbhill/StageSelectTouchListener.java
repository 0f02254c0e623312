/*
 * Turns touches on the stage-select scene into map scrolling and stage taps. A press records the
 * start X, each move shifts the background by the finger's change in X, and a release within 3
 * units of the start counts as a tap. A tap is hit-tested against each stage icon in turn.
 */
package com.rennera.climbhill;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

class StageSelectTouchListener implements IOnSceneTouchListener {
	final StageSelectScene owner;

	StageSelectTouchListener(StageSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			owner.lastTouchX = owner.touchStartX = pSceneTouchEvent.getX();
		} else if (pSceneTouchEvent.isActionMove()) {
			float nextPos = owner.background.getX()
					+ pSceneTouchEvent.getX() - owner.lastTouchX;
			// A move that would take the map past either edge is dropped whole, not clamped; the
			// range 0 to -1220 is the 2500 map width minus the 1280 screen width.
			if ((nextPos <= 0) && (nextPos >= -1220))
				owner.background
						.setPosition(
								nextPos,
								0);
			owner.lastTouchX = pSceneTouchEvent.getX();
		} else if (pSceneTouchEvent.isActionUp()
				|| pSceneTouchEvent.isActionCancel()
				|| pSceneTouchEvent.isActionOutside()) {
			// A release 3 or fewer units from the press is a tap; anything larger was a drag.
			if (Math.abs(pSceneTouchEvent.getX() - owner.touchStartX) <= 3) {
				// Converts to map coordinates by subtracting the map's X, because the icons are
				// children of the background; Y needs no change since the map stays at 0.
				float touchLocalX = pSceneTouchEvent.getX()
						- owner.background.getX();
				float touchLocalY = pSceneTouchEvent.getY();
				for (int i = 0; i < owner.stages.size(); i++) {
					float sx = ((StageEntry) owner.stages.get(i))
							.getIconSprite().getX();
					float sy = ((StageEntry) owner.stages.get(i))
							.getIconSprite().getY();
					float iw = ((StageEntry) owner.stages.get(i))
							.getIconSprite().getWidth();
					float ih = ((StageEntry) owner.stages.get(i))
							.getIconSprite().getHeight();
					if ((touchLocalX >= sx) && (touchLocalX <= sx + iw)
							&& (touchLocalY >= sy)
							&& (touchLocalY <= sy + ih)) {
						// For a locked stage, the index is kept and the unlock dialog opens
						// instead of the garage.
						if (((StageEntry) owner.stages.get(i)).isLocked()) {
							owner.selectedIndex = i;
							owner.unlockDialog
									.showForStage(owner.selectedIndex);
							break;
						}
						ClimbHillGame.resourceHub.playClick();
						// The level is 1-based; the garage rebuilds the upgrade prices and
						// refreshes coins and best for it before it is shown.
						owner.game.settings.level = i + 1;
						owner.game.garageScene.buildUpgrades();
						owner.game.garageScene.refreshCoins();
						owner.game.garageScene.refreshBest();
						owner.game.mEngine.setScene(owner.game.garageScene
								.getScene());
						break;
					}
				}

			}
		}
		// Always returns false, so the event is never reported as consumed.
		return false;
	}
}
