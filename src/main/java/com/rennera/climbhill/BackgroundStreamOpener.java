/*
 * Supplies the input stream that BitmapTexture reads for the background. Each call to open reads
 * the current level from the game settings and opens the matching file from the app's assets.
 * Levels 1 through 10 map onto four images.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class BackgroundStreamOpener implements IInputStreamOpener {

	final BackgroundSprite owner;

	BackgroundStreamOpener(final BackgroundSprite owner) {
		this.owner = owner;
	}

	@Override
	public InputStream open() throws IOException {
		// Levels outside 1 to 10 match no branch, and this initial value is left unchanged.
		String input = "";
		if (owner.world.game.settings.level == 1) {
			input = "gfx/sky-bg.jpg";
		} else if (owner.world.game.settings.level == 2) {
			input = "gfx/sky-bg.jpg";
		}else if (owner.world.game.settings.level == 3) {
			input = "gfx/bg4.jpg";
		}else if (owner.world.game.settings.level == 4) {
			input = "gfx/bg4.jpg";
		}else if (owner.world.game.settings.level == 5) {
			input = "gfx/sky-bg.jpg";
		}else if (owner.world.game.settings.level == 6) {
			input = "gfx/bg6.png";
		}else if (owner.world.game.settings.level == 7) {
			input = "gfx/sky-bg.jpg";
		}else if (owner.world.game.settings.level == 8) {
			input = "gfx/bg8.png";
		}else if (owner.world.game.settings.level == 9) {
			input = "gfx/bg8.png";
		}else if (owner.world.game.settings.level == 10) {
			input = "gfx/bg8.png";
		}
		// The level is read at call time, so the chosen image follows whatever level is set when
		// the texture loads. The stream comes from the activity's asset manager.
		return this.owner.world.game.getAssets().open(input);
	}
}
