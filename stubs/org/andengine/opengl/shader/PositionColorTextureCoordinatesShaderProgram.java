// Stand-in for AndEngine's PositionColorTextureCoordinatesShaderProgram (the engine is served by no registry): the shared instance only.
package org.andengine.opengl.shader;

public class PositionColorTextureCoordinatesShaderProgram extends ShaderProgram {
	private static PositionColorTextureCoordinatesShaderProgram INSTANCE;

	public static PositionColorTextureCoordinatesShaderProgram getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PositionColorTextureCoordinatesShaderProgram();
		}
		return INSTANCE;
	}
}
