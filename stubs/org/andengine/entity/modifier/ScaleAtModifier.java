// Stand-in for AndEngine's ScaleAtModifier (the engine is served by no registry): a ScaleModifier that first
// puts the entity's scale centre at the given local point.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX;
	private final float mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX,
			final float pScaleCenterY) {
		this(pDuration, pFromScale, pToScale, pScaleCenterX, pScaleCenterY, null, null);
	}

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX,
			final float pScaleCenterY, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromScale, pToScale, pListener, pEaseFunction);
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
	}
}
