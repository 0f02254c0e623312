// Stand-in for AndEngine's IVertexBufferObject (the engine is served by no registry): a vertex buffer that is never uploaded.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

public interface IVertexBufferObject {
	void bind(GLState pGLState, ShaderProgram pShaderProgram);

	void unbind(GLState pGLState, ShaderProgram pShaderProgram);

	void draw(int pPrimitiveType, int pCount);
}
