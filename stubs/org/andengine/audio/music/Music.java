// Stand-in for AndEngine's Music (the engine is served by no registry): plays nothing, keeps its state.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mLooping;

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
}
