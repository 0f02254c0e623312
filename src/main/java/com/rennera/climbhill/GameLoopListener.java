/*
 * Loop-modifier listener tied to a game instance. Both callbacks are empty, so attaching it to a
 * loop modifier does nothing when a loop starts or finishes.
 */
package com.rennera.climbhill;

import org.andengine.entity.modifier.LoopEntityModifier.ILoopEntityModifierListener;
import org.andengine.util.modifier.LoopModifier;

class GameLoopListener implements ILoopEntityModifierListener {

	final ClimbHillGame game;
	
	GameLoopListener(ClimbHillGame game) {
		this.game = game;
	}
	
	@Override
	public void onLoopFinished(LoopModifier arg0, int arg1, int arg2) {   
	}
	
	@Override
	public void onLoopStarted(LoopModifier arg0, int arg1, int arg2) {    
	}
}
