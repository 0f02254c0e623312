// Stand-in for AndEngine's GLState (the engine is served by no registry): nothing is drawn, so it keeps nothing.
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
