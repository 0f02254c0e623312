// Stand-in for AndEngine's IBitmapTextureAtlasSource (the engine is served by no registry): an image placed
// in an atlas, by position and size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureX();
	int getTextureY();
	int getTextureWidth();
	int getTextureHeight();
}
