// Stand-in for AndEngine's ITextureRegion (the engine is served by no registry): a named rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();
	float getWidth();
	float getHeight();
	void setTextureWidth(float pTextureWidth);
	float getU();
	float getU2();
	float getV();
	float getV2();
	/** Names the region for the screen listing: a sheet id ("ui#46") or an asset path. */
	String toString();
}
