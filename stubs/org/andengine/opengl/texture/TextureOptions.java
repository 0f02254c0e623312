// Stand-in for AndEngine's TextureOptions (the engine is served by no registry): named filtering choices, kept only.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions("NEAREST");
	public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
	public static final TextureOptions REPEATING_NEAREST = new TextureOptions("REPEATING_NEAREST");
	public static final TextureOptions DEFAULT = NEAREST;

	private final String mName;

	private TextureOptions(final String pName) {
		mName = pName;
	}

	@Override
	public String toString() {
		return mName;
	}
}
