// Stand-in for AndEngine's VertexBufferObjectAttributes (the engine is served by no registry): the attributes of one vertex.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	private final VertexBufferObjectAttribute[] mAttributes;

	public VertexBufferObjectAttributes(final VertexBufferObjectAttribute... pAttributes) {
		this.mAttributes = pAttributes;
	}

	public VertexBufferObjectAttribute getAttribute(final int pIndex) {
		return this.mAttributes[pIndex];
	}
}
