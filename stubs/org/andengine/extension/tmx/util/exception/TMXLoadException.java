// Stand-in for AndEngine's TMXLoadException (the engine is served by no registry).
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(final String pMessage) {
		super(pMessage);
	}

	public TMXLoadException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
