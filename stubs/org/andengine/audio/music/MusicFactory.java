// Stand-in for AndEngine's MusicFactory (the engine is served by no registry): music from assets; the asset
// is opened (IOException when missing) and closed again.
package org.andengine.audio.music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		final InputStream in = pContext.getAssets().open(path);
		in.close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
