/*
 * Opens the menu background image from the game's assets, reached through the level select scene,
 * for a bitmap texture to load.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class MenuBackgroundOpener implements IInputStreamOpener {
	final LevelSelectScene scene;
	
	
	MenuBackgroundOpener(LevelSelectScene scene) {
		super();
		this.scene = scene;
	}


	@Override
	public InputStream open() throws IOException {
		return scene.game.getAssets().open("gfx/bg.jpg");
	}

}
