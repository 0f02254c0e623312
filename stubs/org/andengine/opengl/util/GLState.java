// Stand-in for AndEngine's GLState (the engine is served by no registry): nothing is drawn, so it only keeps the flags it is told.
package org.andengine.opengl.util;

public class GLState {
	private boolean mDitherEnabled;

	public void enableDither() {
		this.mDitherEnabled = true;
	}
}
