// Stand-in for AndEngine's TexturePack (the engine is served by no registry): a sheet's texture and its regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;

public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		mTexture = pTexture;
		mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
	}

	public void loadTexture() {
		mTexture.load();
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return mTexturePackTextureRegionLibrary;
	}
}
