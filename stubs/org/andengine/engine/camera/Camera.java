// Stand-in for AndEngine's Camera (the engine is served by no registry): the part of the scene shown on the
// screen, as a rectangle from (xMin, yMin) with the camera's width and height.
package org.andengine.engine.camera;

public class Camera {
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	/** The left edge of the view in scene coordinates. */
	public float getXMin() {
		return this.mXMin;
	}

	public float getYMin() {
		return this.mYMin;
	}

	/** The view's width in scene units. */
	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	/** The width of the screen the camera fills (the layout's width), whatever the zoom. */
	public float getCameraSceneWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getCameraSceneHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - this.getCenterX();
		final float dy = pCenterY - this.getCenterY();
		this.mXMin += dx;
		this.mXMax += dx;
		this.mYMin += dy;
		this.mYMax += dy;
	}

	/** A point of the 1280x720-style layout (the camera's screen) in scene coordinates. */
	public float[] convertCameraSceneToSceneCoordinates(final float pX, final float pY) {
		return new float[] { this.getXMin() + pX * this.getWidth() / this.getCameraSceneWidth(),
				this.getYMin() + pY * this.getHeight() / this.getCameraSceneHeight() };
	}

	public void onUpdate(final float pSecondsElapsed) {
	}
}
