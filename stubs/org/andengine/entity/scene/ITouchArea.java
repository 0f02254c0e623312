// Stand-in for AndEngine's ITouchArea (the engine is served by no registry): something a scene hit-tests for touches.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** Whether the point, in the coordinates of the scene the area is registered on, lies inside the area. */
	boolean contains(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** Returns true when the touch is consumed. */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
