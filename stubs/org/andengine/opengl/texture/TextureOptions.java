// Stand-in for AndEngine's TextureOptions (the engine is served by no registry): filtering choices, kept by no one.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions REPEATING_NEAREST = new TextureOptions();
	public static final TextureOptions DEFAULT = NEAREST;

	private TextureOptions() {
	}
}
