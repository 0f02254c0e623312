// Stand-in for AndEngine's ShaderProgram (the engine is served by no registry): nothing is drawn, so a shader is only a name.
package org.andengine.opengl.shader;

public class ShaderProgram {
	protected ShaderProgram() {
	}
}
