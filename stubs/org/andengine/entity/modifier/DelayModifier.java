// Stand-in for AndEngine's DelayModifier (the engine is served by no registry): changes nothing, only takes its time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
	}

	@Override
	protected void onManagedUpdate(final IEntity pItem, final float pPercentage) {
	}
}
