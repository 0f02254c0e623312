// Stand-in for AndEngine's MusicManager (the engine is served by no registry): keeps the loaded music.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	public MusicManager() {
	}

	public synchronized void add(final Music pMusic) {
		mMusics.add(pMusic);
	}
}
