// Stand-in for AndEngine's ITextureAtlasBuilder (the engine is served by no registry): lays sources out in an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;

public interface ITextureAtlasBuilder<S, T extends ITexture> {
	void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
