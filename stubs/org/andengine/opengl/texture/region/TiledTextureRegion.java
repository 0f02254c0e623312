// Stand-in for AndEngine's TiledTextureRegion (the engine is served by no registry): a rectangle cut into
// columns x rows tiles; getWidth/getHeight give the whole strip, getTextureRegion(i) tile i (row by row).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion {
	private final TextureRegion[] mTiles;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final int pTileColumns, final int pTileRows, final String pName) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, pName);
		mTiles = new TextureRegion[pTileColumns * pTileRows];
		final float tileWidth = pTextureWidth / pTileColumns;
		final float tileHeight = pTextureHeight / pTileRows;
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				final int index = row * pTileColumns + column;
				mTiles[index] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight, this + "#" + index);
			}
		}
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return mTiles[pTileIndex];
	}
}
