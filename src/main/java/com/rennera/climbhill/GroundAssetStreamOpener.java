/*
 * Opens a fixed asset path through the owning GroundManager's activity each time open is called,
 * so a BitmapTexture can read image bytes on demand. A missing asset throws IOException to the
 * caller.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class GroundAssetStreamOpener implements IInputStreamOpener {
	
	final GroundManager owner;		
	private final String assetPath;

	GroundAssetStreamOpener(final GroundManager owner, final String pAssetPath) {
		this.owner = owner;		
		this.assetPath = pAssetPath;
	}

	@Override
	public InputStream open() throws IOException {
		return owner.activity.getAssets().open(this.assetPath);
	}
}
