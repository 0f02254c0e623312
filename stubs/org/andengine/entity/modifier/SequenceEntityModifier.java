// Stand-in for AndEngine's SequenceEntityModifier (the engine is served by no registry): runs its modifiers one
// after the other, handing leftover seconds on to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private final IEntityModifierListener mListener;
	private int mIndex;
	private boolean mStarted;
	private boolean mFinished;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * An empty modifier list is accepted here and finishes on the first update. AndEngine's
	 * sequence modifier throws an IllegalArgumentException when given no modifiers.
	 */
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		this.mListener = pListener;
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		float remaining = pSecondsElapsed;
		while (!this.mFinished) {
			if (this.mIndex >= this.mModifiers.length) {
				this.finish(pItem);
				break;
			}
			final IEntityModifier current = this.mModifiers[this.mIndex];
			remaining -= current.onUpdate(remaining, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mIndex++;
		}
		return pSecondsElapsed - remaining;
	}

	private void finish(final IEntity pItem) {
		this.mFinished = true;
		if (this.mListener != null) {
			this.mListener.onModifierFinished(this, pItem);
		}
	}

	@Override
	public void reset() {
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
		this.mIndex = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

}
