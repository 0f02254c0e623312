// Stand-in for AndEngine's EaseBackIn (the engine is served by no registry): pulls back a little before moving forward.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final float OVERSHOOT = 1.70158f;
	private static EaseBackIn INSTANCE;

	public static EaseBackIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return p * p * ((OVERSHOOT + 1) * p - OVERSHOOT);
	}
}
