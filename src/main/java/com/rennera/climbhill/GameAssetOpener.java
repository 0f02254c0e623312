/*
 * Supplies a stream for one fixed asset path, opened from the game's assets on each call to
 * open(), so a texture can load it.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class GameAssetOpener implements IInputStreamOpener {

	private final String assetPath;
	final ClimbHillGame game;

	GameAssetOpener(ClimbHillGame game, String assetPath) {
		super();
		this.game = game;
		this.assetPath = assetPath;
	}

	@Override
	public InputStream open() throws IOException {
		return game.getAssets().open(this.assetPath);
	}

}
