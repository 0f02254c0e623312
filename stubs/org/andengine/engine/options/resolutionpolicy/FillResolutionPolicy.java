// Stand-in for AndEngine's FillResolutionPolicy (the engine is served by no registry): the layout is stretched
// over the whole view, aspect ratio not kept.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
	@Override
	public float[] getSurfaceArea(final int pViewWidth, final int pViewHeight, final float pLayoutWidth, final float pLayoutHeight) {
		return new float[] { 0, 0, pViewWidth, pViewHeight };
	}
}
