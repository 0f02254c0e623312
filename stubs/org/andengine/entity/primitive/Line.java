// Stand-in for AndEngine's Line (the engine is served by no registry): a line from (x1, y1) to (x2, y2) in its
// parent's coordinates; its position is the first point, its width and height the span to the second.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	private float mX2;
	private float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, null);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX2 += pX - this.mX;
		this.mY2 += pY - this.mY;
		super.setPosition(pX, pY);
	}

	@Override
	public float getWidth() {
		return this.mX2 - this.mX;
	}

	@Override
	public float getHeight() {
		return this.mY2 - this.mY;
	}

	public void setLineWidth(final float pLineWidth) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
