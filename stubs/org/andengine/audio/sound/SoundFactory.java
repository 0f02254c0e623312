// Stand-in for AndEngine's SoundFactory (the engine is served by no registry): sounds from assets; the asset
// is opened (IOException when missing) and closed again.
package org.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		final InputStream in = pContext.getAssets().open(path);
		in.close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
