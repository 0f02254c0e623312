// Stand-in for AndEngine's Font (the engine is served by no registry): a TrueType face at a size, measured with
// java.awt's font metrics (Robolectric's default graphics mode measures no glyphs); it draws no glyphs.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final java.awt.Font mFace;
	private final FontRenderContext mContext;

	public Font(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pFace, final float pSize, final boolean pAntiAlias) {
		mFontManager = pFontManager;
		mTexture = pTexture;
		mFace = pFace.deriveFont(pSize);
		mContext = new FontRenderContext(null, pAntiAlias, true);
	}

	public ITexture getTexture() {
		return mTexture;
	}

	/** Height of one line: the face's ascent plus descent at this size. */
	public float getLineHeight() {
		final java.awt.font.LineMetrics metrics = mFace.getLineMetrics("Ag", mContext);
		return metrics.getAscent() + metrics.getDescent();
	}

	/** Pixel width of one line of text. */
	public float measureText(final CharSequence pText) {
		if (pText == null || pText.length() == 0) {
			return 0;
		}
		return (float) mFace.getStringBounds(pText.toString(), mContext).getWidth();
	}

	public void load() {
		mTexture.load();
		mFontManager.loadFont(this);
	}
}
