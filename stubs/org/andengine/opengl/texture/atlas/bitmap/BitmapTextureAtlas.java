// Stand-in for AndEngine's BitmapTextureAtlas (the engine is served by no registry): a fixed-size texture that
// keeps the image sources placed in it.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {
	private final int mWidth;
	private final int mHeight;
	protected final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	/**
	 * Keeps the source with no bounds check, at the source's own position; AndEngine's atlas takes
	 * the position as arguments and rejects a source that overflows.
	 */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource) {
		mTextureAtlasSources.add(pSource);
	}

	@Override
	public String toString() {
		return "BitmapTextureAtlas(" + mWidth + "x" + mHeight + ")";
	}
}
