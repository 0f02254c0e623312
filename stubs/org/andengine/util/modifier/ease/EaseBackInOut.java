// Stand-in for AndEngine's EaseBackInOut (the engine is served by no registry): pulls back at the start and overshoots at the end.
package org.andengine.util.modifier.ease;

public class EaseBackInOut implements IEaseFunction {
	private static final float OVERSHOOT = 1.70158f * 1.525f;
	private static EaseBackInOut INSTANCE;

	public static EaseBackInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float p = (pDuration <= 0 ? 1 : pSecondsElapsed / pDuration) * 2;
		if (p < 1) {
			return 0.5f * (p * p * ((OVERSHOOT + 1) * p - OVERSHOOT));
		}
		p -= 2;
		return 0.5f * (p * p * ((OVERSHOOT + 1) * p + OVERSHOOT) + 2);
	}
}
