// Stand-in for AndEngine's Sound (the engine is served by no registry): plays nothing, keeps no state.
package org.andengine.audio.sound;

public class Sound {
	/** Plays nothing: no audio output is emulated. */
	public void play() {
	}
}
