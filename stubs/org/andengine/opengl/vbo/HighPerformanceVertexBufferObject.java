// Stand-in for AndEngine's HighPerformanceVertexBufferObject (the engine is served by no registry): the vertex data
// lives in a plain float array that subclasses fill.
package org.andengine.opengl.vbo;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class HighPerformanceVertexBufferObject extends VertexBufferObject {
	protected final float[] mBufferData;

	public HighPerformanceVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity,
			final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
		this.mBufferData = new float[pCapacity];
	}
}
