// Stand-in for AndEngine's FontManager (the engine is served by no registry): keeps the loaded fonts.
package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<Font> mFonts = new ArrayList<Font>();

	public FontManager() {
	}

	public synchronized void loadFont(final Font pFont) {
		if (!mFonts.contains(pFont)) {
			mFonts.add(pFont);
		}
	}
}
