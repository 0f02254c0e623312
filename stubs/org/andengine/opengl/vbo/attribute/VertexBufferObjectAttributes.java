// Stand-in for AndEngine's VertexBufferObjectAttributes (the engine is served by no registry): the attributes of one vertex.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	public VertexBufferObjectAttributes(final VertexBufferObjectAttribute... pAttributes) {
	}
}
