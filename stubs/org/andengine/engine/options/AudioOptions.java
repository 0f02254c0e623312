// Stand-in for AndEngine's AudioOptions (the engine is served by no registry): whether sounds and music are wanted.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}
}
