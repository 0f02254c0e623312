// Stand-in for AndEngine's IResolutionPolicy (the engine is served by no registry): how the camera's layout is fitted to the view.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	/** The view's area that shows the layout: {left, top, width, height} in view pixels. */
	float[] getSurfaceArea(int pViewWidth, int pViewHeight, float pLayoutWidth, float pLayoutHeight);
}
