// Stand-in for AndEngine's LoopEntityModifier (the engine is served by no registry): repeats an entity modifier
// a number of times (forever by default), with modifier and loop listeners.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {
	public interface ILoopEntityModifierListener {
		void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount);

		void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount);
	}

	private final IEntityModifierListener mModifierListener;
	private final ILoopEntityModifierListener mLoopListener;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(null, LOOP_CONTINUOUS, null, pEntityModifier);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final ILoopEntityModifierListener pLoopListener) {
		this(null, pLoopCount, pLoopListener, pEntityModifier);
	}

	public LoopEntityModifier(final IEntityModifierListener pModifierListener, final int pLoopCount,
			final ILoopEntityModifierListener pLoopListener, final IEntityModifier pEntityModifier) {
		super(pEntityModifier, pLoopCount);
		this.mModifierListener = pModifierListener;
		this.mLoopListener = pLoopListener;
	}

	@Override
	protected void onModifierStarted(final IEntity pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierStarted(this, pItem);
		}
	}

	@Override
	protected void onModifierFinished(final IEntity pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pItem);
		}
	}

	@Override
	protected void onLoopStarted(final int pLoop) {
		if (this.mLoopListener != null) {
			this.mLoopListener.onLoopStarted(this, pLoop, this.mLoopCount);
		}
	}

	@Override
	protected void onLoopFinished(final int pLoop) {
		if (this.mLoopListener != null) {
			this.mLoopListener.onLoopFinished(this, pLoop, this.mLoopCount);
		}
	}
}
