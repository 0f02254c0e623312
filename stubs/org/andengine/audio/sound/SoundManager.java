// Stand-in for AndEngine's SoundManager (the engine is served by no registry): keeps the loaded sounds.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<Sound>();

	public SoundManager() {
	}

	public synchronized void add(final Sound pSound) {
		mSounds.add(pSound);
	}
}
