// Stand-in for AndEngine's AssetBitmapTextureAtlasSource (the engine is served by no registry): an asset image
// whose size is read from the asset's bounds.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int mTextureX;
	private final int mTextureY;
	private final int mTextureWidth;
	private final int mTextureHeight;

	public AssetBitmapTextureAtlasSource(final String pAssetPath, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		mAssetPath = pAssetPath;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	/** Reads the asset's size; a missing or unreadable asset gives a RuntimeException naming it. */
	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// Missing or non-image assets throw here, where AndEngine's version logs the failure
			// and goes on with a zero-sized source.
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		return new AssetBitmapTextureAtlasSource(pAssetPath, pTextureX, pTextureY, options.outWidth, options.outHeight);
	}

	@Override
	public int getTextureX() {
		return mTextureX;
	}

	@Override
	public int getTextureY() {
		return mTextureY;
	}

	@Override
	public int getTextureWidth() {
		return mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return mTextureHeight;
	}

	@Override
	public String toString() {
		// Gives the bare path, where AndEngine's source wraps it in its class name.
		return mAssetPath;
	}
}
