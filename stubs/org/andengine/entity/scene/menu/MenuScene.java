// Stand-in for AndEngine's MenuScene (the engine is served by no registry): a scene shown through its own fixed
// camera, so its entities and touches are in the screen's (layout's) coordinates, not the zoomed game camera's.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public MenuScene(final Camera pCamera) {
	}

	/** Menu items would be laid out and animated here; the game adds none, so there is nothing to build. */
	public void buildAnimations() {
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	@Override
	protected TouchEvent toSceneTouchEvent(final TouchEvent pLayoutTouchEvent, final Camera pCamera) {
		return pLayoutTouchEvent;
	}
}
