// Stand-in for AndEngine's timed entity modifiers, their shared base (the engine is served by no registry): counts
// its duration, tells its listener when it starts and finishes, and hands each tick's eased progress to the subclass.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected final IEaseFunction mEaseFunction;
	protected final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mListener = pListener;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	/** Called once, on the first tick. */
	protected void onManagedInitialize(final IEntity pItem) {
	}

	/** Called each tick with the eased progress 0..1. */
	protected abstract void onManagedUpdate(IEntity pItem, float pPercentage);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += used;
		final boolean done = this.mSecondsElapsed >= this.mDuration;
		this.onManagedUpdate(pItem, done ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		if (done) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

}
