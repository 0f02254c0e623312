/*
 * Ends the splash screen when its timer fires: it stops the timer, builds the managers, removes
 * the splash sprite and shows the menu scene.
 */
package com.rennera.climbhill;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class IntroTimerCallback implements ITimerCallback {

	final ClimbHillGame game;

	IntroTimerCallback(ClimbHillGame game) {
		super();
		this.game = game;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Removes the timer so the engine stops updating it.
		game.mEngine.unregisterUpdateHandler(pTimerHandler);
		// Create Managers
		game.createManagers();
		game.splashSprite.detachSelf();
		// start menu manager
		game.mEngine.setScene(ClimbHillGame.menuManager.getScene());
	}

}
