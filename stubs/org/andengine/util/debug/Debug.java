// Stand-in for AndEngine's Debug (the engine is served by no registry): logs through android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable), pThrowable);
	}
}
