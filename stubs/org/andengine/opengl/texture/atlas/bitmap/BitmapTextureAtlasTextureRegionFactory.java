// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (the engine is served by no registry): regions
// over asset images placed in an atlas; the asset's size is read from its bounds.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), path, pTextureX, pTextureY);
		pBitmapTextureAtlas.addTextureAtlasSource(source);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, source.getTextureWidth(), source.getTextureHeight(), path);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		// The source stays at 0,0, so tiled regions sharing an atlas overlap; AndEngine's build()
		// packs sources and moves each region to its packed place.
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), path, 0, 0);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(source);
		return new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows, path);
	}
}
