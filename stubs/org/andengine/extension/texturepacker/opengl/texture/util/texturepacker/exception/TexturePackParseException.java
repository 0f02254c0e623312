// Stand-in for AndEngine's TexturePackParseException (the engine is served by no registry).
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
