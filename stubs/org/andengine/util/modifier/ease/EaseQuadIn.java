// Stand-in for AndEngine's EaseQuadIn (the engine is served by no registry): progress is the square of the time fraction.
package org.andengine.util.modifier.ease;

public class EaseQuadIn implements IEaseFunction {
	private static EaseQuadIn INSTANCE;

	public static EaseQuadIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseQuadIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return p * p;
	}
}
