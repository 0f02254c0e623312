// Stand-in for AndEngine's ZoomCamera (the engine is served by no registry): a camera that also zooms about its
// centre; its width and height are those seen through the zoom.
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {
	protected float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}

	@Override
	public float getXMin() {
		return this.getCenterX() - this.getWidth() * 0.5f;
	}

	@Override
	public float getYMin() {
		return this.getCenterY() - this.getHeight() * 0.5f;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}
}
