// Stand-in for AndEngine's Sound (the engine is served by no registry): plays nothing, keeps its state.
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;

	public Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	/** Plays nothing: no audio output is emulated. */
	public void play() {
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
