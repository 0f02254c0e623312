// Stand-in for AndEngine's RectangularShape (the engine is served by no registry): a shape with a width and
// height whose scale and rotation centres start in its middle.
package org.andengine.entity.shape;

import org.andengine.opengl.shader.ShaderProgram;

public abstract class RectangularShape extends Shape {
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram) {
		super(pX, pY, pShaderProgram);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.resetCenters();
	}

	private void resetCenters() {
		this.mScaleCenterX = this.mWidth * 0.5f;
		this.mScaleCenterY = this.mHeight * 0.5f;
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.resetCenters();
		this.onUpdateVertices();
	}

	public void setWidth(final float pWidth) {
		this.setSize(pWidth, this.mHeight);
	}

	public void setHeight(final float pHeight) {
		this.setSize(this.mWidth, pHeight);
	}
}
