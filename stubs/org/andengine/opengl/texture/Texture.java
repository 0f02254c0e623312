// Stand-in for AndEngine's Texture (the engine is served by no registry): the shared part of every texture,
// its manager (the options are kept by no one: nothing is drawn).
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;

	public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
	}

	@Override
	public void load() {
		mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		mTextureManager.unloadTexture(this);
	}

	@Override
	public void bind(final GLState pGLState) {
	}
}
