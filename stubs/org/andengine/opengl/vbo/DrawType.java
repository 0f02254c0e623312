// Stand-in for AndEngine's DrawType (the engine is served by no registry): how often a vertex buffer would change.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC
}
