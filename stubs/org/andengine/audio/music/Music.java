// Stand-in for AndEngine's Music (the engine is served by no registry): plays nothing, keeps its state.
package org.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;

	public Music(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
