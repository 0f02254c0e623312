// Stand-in for AndEngine's LoopModifier (the engine is served by no registry): runs a modifier a number of
// times (or forever when the count is -1), handing leftover seconds on to the next round.
package org.andengine.util.modifier;

public class LoopModifier<T> implements IModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	protected final IModifier<T> mModifier;
	protected final int mLoopCount;
	private int mLoop;
	private boolean mStarted;
	private boolean mFinished;

	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount) {
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
	}

	/** Hooks for the listeners of subclasses. */
	protected void onModifierStarted(final T pItem) {
	}

	protected void onModifierFinished(final T pItem) {
	}

	protected void onLoopStarted(final int pLoop) {
	}

	protected void onLoopFinished(final int pLoop) {
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
			this.onLoopStarted(this.mLoop);
		}
		float remaining = pSecondsElapsed;
		while (!this.mFinished) {
			final float used = this.mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!this.mModifier.isFinished()) {
				break;
			}
			this.onLoopFinished(this.mLoop);
			this.mLoop++;
			if (this.mLoopCount >= 0 && this.mLoop >= this.mLoopCount) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
			} else {
				this.mModifier.reset();
				this.onLoopStarted(this.mLoop);
				if (used <= 0 || remaining <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
		this.mLoop = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

}
