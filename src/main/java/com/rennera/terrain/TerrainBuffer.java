/*
 * Vertex buffer that rebuilds a TerrainMesh's positions, texture coordinates or colours from the
 * mesh's current state.
 */
package com.rennera.terrain;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface TerrainBuffer extends IVertexBufferObject {
	public void updateVertices(TerrainMesh mesh);
	public void updateTexCoords(TerrainMesh mesh);
	public void updateColors(TerrainMesh mesh);

}
