// Stand-in for AndEngine's VertexBufferObjectManager (the engine is served by no registry): nothing is uploaded, it only exists to be passed around.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}
}
