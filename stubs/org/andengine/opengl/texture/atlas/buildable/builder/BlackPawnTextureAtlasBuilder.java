// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (the engine is served by no registry): keeps each
// source where it was placed and checks that all fit inside the atlas with the given border and padding.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> implements ITextureAtlasBuilder<S, T> {
	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final int extra = 2 * mTextureAtlasBorderSpacing + mTextureAtlasSourceSpacing + 2 * mTextureAtlasSourcePadding;
		for (final S source : pTextureAtlasSources) {
			if (source.getTextureX() + source.getTextureWidth() + extra > pTextureAtlas.getWidth()
					|| source.getTextureY() + source.getTextureHeight() + extra > pTextureAtlas.getHeight()) {
				throw new TextureAtlasBuilderException("Could not build: " + source + " does not fit into " + pTextureAtlas);
			}
		}
	}
}
