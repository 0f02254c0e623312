// Stand-in for AndEngine's Scene (the engine is served by no registry): the root entity of a screen, with touch
// areas, a scene touch listener and an optional child scene drawn, updated and touched over it.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private final HashMap<Integer, IOnSceneTouchListener> mListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	public Scene() {
	}

	// ---- child scene

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean isChildSceneModalDraw() {
		return this.mChildSceneModalDraw;
	}

	public boolean isChildSceneModalUpdate() {
		return this.mChildSceneModalUpdate;
	}

	public boolean isChildSceneModalTouch() {
		return this.mChildSceneModalTouch;
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	// ---- update

	/** Own update (handlers, modifiers, children) unless a modal-update child scene pauses it, then the child scene. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	// ---- touch

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mListenerBindings.clear();
		}
	}

	/**
	 * Turns a touch given in the coordinates of the layout (the screen, 1280x720) into this scene's coordinates
	 * through the engine's camera. A scene with its own fixed camera (MenuScene) keeps the layout's coordinates.
	 */
	protected TouchEvent toSceneTouchEvent(final TouchEvent pLayoutTouchEvent, final Camera pCamera) {
		if (pCamera == null) {
			return pLayoutTouchEvent;
		}
		final float[] point = pCamera.convertCameraSceneToSceneCoordinates(pLayoutTouchEvent.getX(), pLayoutTouchEvent.getY());
		return pLayoutTouchEvent.at(point[0], point[1]);
	}

	/**
	 * Handles a touch given in layout coordinates: the child scene first (alone when it is modal for touch), then a
	 * bound area or listener, then the touch areas (last registered first), then the scene touch listener.
	 */
	public boolean onLayoutTouchEvent(final TouchEvent pLayoutTouchEvent, final Camera pCamera) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onLayoutTouchEvent(pLayoutTouchEvent, pCamera)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		return this.onSceneTouchEvent(this.toSceneTouchEvent(pLayoutTouchEvent, pCamera));
	}

	/** Handles a touch given in this scene's coordinates (its child scene aside). */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		final boolean down = pSceneTouchEvent.isActionDown();
		final boolean ends = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();

		if (!down) {
			final ITouchArea boundArea = this.mTouchAreaBindingOnActionDownEnabled ? this.mTouchAreaBindings.get(pointerID) : null;
			if (ends) {
				this.mTouchAreaBindings.remove(pointerID);
			}
			if (boundArea != null) {
				final float[] local = boundArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				if (boundArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					if (ends) {
						this.mListenerBindings.remove(pointerID);
					}
					return true;
				}
			}
			final IOnSceneTouchListener boundListener = this.mOnSceneTouchListenerBindingOnActionDownEnabled
					? this.mListenerBindings.get(pointerID) : null;
			if (ends) {
				this.mListenerBindings.remove(pointerID);
			}
			if (boundListener != null && boundListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
				return true;
			}
		}

		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			if (i >= this.mTouchAreas.size()) {
				continue;
			}
			final ITouchArea area = this.mTouchAreas.get(i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				final float[] local = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					if (down && this.mTouchAreaBindingOnActionDownEnabled) {
						this.mTouchAreaBindings.put(pointerID, area);
					}
					return true;
				}
			}
		}

		final IOnSceneTouchListener listener = this.mOnSceneTouchListener;
		if (listener != null && listener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if (down && this.mOnSceneTouchListenerBindingOnActionDownEnabled) {
				this.mListenerBindings.put(pointerID, listener);
			}
			return true;
		}
		return false;
	}
}
