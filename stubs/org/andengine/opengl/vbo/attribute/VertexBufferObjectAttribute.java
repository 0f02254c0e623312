// Stand-in for AndEngine's VertexBufferObjectAttribute (the engine is served by no registry): one attribute's description.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttribute {
	public VertexBufferObjectAttribute(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
	}
}
