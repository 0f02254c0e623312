// Stand-in for AndEngine's ITexture (the engine is served by no registry): a texture's size; load() and unload()
// hand it to and take it from its TextureManager.
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
	void unload();
	/** Nothing is drawn, so binding does nothing. */
	void bind(GLState pGLState);
}
