/*
 * Entity-modifier listener tied to a game instance. Both callbacks are empty, so registering it
 * with a modifier has no effect when that modifier starts or finishes.
 */
package com.rennera.climbhill;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class GameModifierListener implements IEntityModifierListener {

	final ClimbHillGame game;
	
	GameModifierListener(ClimbHillGame game) {
		this.game = game;
	}	
	
    @Override
    public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
    }
	
}
