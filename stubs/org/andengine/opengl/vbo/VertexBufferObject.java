// Stand-in for AndEngine's VertexBufferObject (the engine is served by no registry): keeps nothing; binding and
// drawing do nothing since nothing is drawn.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public abstract class VertexBufferObject implements IVertexBufferObject {
	public VertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType,
			final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	}

	public void setDirtyOnHardware() {
	}

	@Override
	public void bind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void unbind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void draw(final int pPrimitiveType, final int pCount) {
	}
}
