// Stand-in for AndEngine's ITexture (the engine is served by no registry): a texture's size; load() hands it
// to its TextureManager.
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
	/** Nothing is drawn, so binding does nothing. */
	void bind(GLState pGLState);
}
