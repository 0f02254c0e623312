/*
 * Supplies the garage background image as an input stream for a bitmap texture, read from the
 * app's assets through the owning scene's game.
 */
package com.rennera.climbhill;

import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class GarageBackgroundOpener implements IInputStreamOpener {

	@Override
	public InputStream open() throws java.io.IOException {
		return owner.game.getAssets().open("gfx/bg.jpg");
	}

	final GarageScene owner;

	GarageBackgroundOpener(GarageScene owner) {
		this.owner = owner;
	}
}
