// Stand-in for AndEngine's MoveModifier (the engine is served by no registry): moves an entity's position from (fromX, fromY) to (toX, toY).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pListener, pEaseFunction);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onManagedUpdate(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(this.mFromX + (this.mToX - this.mFromX) * pPercentage, this.mFromY + (this.mToY - this.mFromY) * pPercentage);
	}
}
