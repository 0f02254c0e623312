// Stand-in for AndEngine's EaseLinear (the engine is served by no registry): progress grows evenly with time.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	public static EaseLinear getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
	}
}
