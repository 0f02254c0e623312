// Stand-in for AndEngine's IOnSceneTouchListener (the engine is served by no registry): gets a scene's touches no touch area consumed.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
