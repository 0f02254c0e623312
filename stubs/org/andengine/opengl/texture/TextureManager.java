// Stand-in for AndEngine's TextureManager (the engine is served by no registry): keeps the loaded textures.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
	private final List<ITexture> mTextures = new ArrayList<ITexture>();

	public TextureManager() {
	}

	public synchronized boolean loadTexture(final ITexture pTexture) {
		if (mTextures.contains(pTexture)) {
			return false;
		}
		mTextures.add(pTexture);
		return true;
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		return mTextures.remove(pTexture);
	}

	public synchronized boolean hasTextureBeenLoaded(final ITexture pTexture) {
		return mTextures.contains(pTexture);
	}
}
