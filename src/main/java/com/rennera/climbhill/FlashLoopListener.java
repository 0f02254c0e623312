/*
 * Plays a beep at the start of each loop of the warning icon's pulse, which HudScene sets to six
 * loops once fuel reaches 0.2 or less; loop ends do nothing.
 */
package com.rennera.climbhill;

import org.andengine.entity.modifier.LoopEntityModifier.ILoopEntityModifierListener;
import org.andengine.util.modifier.LoopModifier;

class FlashLoopListener implements
		ILoopEntityModifierListener {
	final HudScene hud;
	FlashLoopListener(HudScene hud){
		this.hud = hud;
	}
	@Override
	public void onLoopFinished(LoopModifier pModifier, int pLoopCount,
			int pTotalLoopCount) {
	}

	@Override
	public void onLoopStarted(LoopModifier pModifier, int pLoopCount,
			int pTotalLoopCount) {
		ClimbHillGame.resourceHub.playBeep();
	}
	
}
