// Stand-in for AndEngine's TextureRegion (the engine is served by no registry): a rectangle of a texture,
// with texture coordinates derived from it, named for the screen listing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected float mTextureX;
	protected float mTextureY;
	protected float mTextureWidth;
	protected float mTextureHeight;
	private final String mName;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, null);
	}

	/**
	 * AndEngine's TextureRegion takes no name argument; this stub keeps one only for toString,
	 * which otherwise falls back to the texture's own toString.
	 */
	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final String pName) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mName = pName;
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public float getWidth() {
		return mTextureWidth;
	}

	@Override
	public float getHeight() {
		return mTextureHeight;
	}

	@Override
	public void setTextureWidth(final float pTextureWidth) {
		mTextureWidth = pTextureWidth;
	}

	@Override
	public float getU() {
		return mTextureX / mTexture.getWidth();
	}

	@Override
	public float getU2() {
		return (mTextureX + mTextureWidth) / mTexture.getWidth();
	}

	@Override
	public float getV() {
		return mTextureY / mTexture.getHeight();
	}

	@Override
	public float getV2() {
		return (mTextureY + mTextureHeight) / mTexture.getHeight();
	}

	@Override
	public String toString() {
		return mName != null ? mName : String.valueOf(mTexture);
	}
}
