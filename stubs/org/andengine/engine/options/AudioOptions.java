// Stand-in for AndEngine's AudioOptions (the engine is served by no registry): whether sounds and music are wanted (kept by no one: nothing plays).
package org.andengine.engine.options;

public class AudioOptions {
	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}
}
