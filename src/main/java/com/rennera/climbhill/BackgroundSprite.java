/*
 * Builds the level's background picture. loadBackground removes any previous sprite, loads a
 * bitmap texture through a BackgroundStreamOpener (which chooses the image from the current
 * level), wraps it in a 1500x900 sprite and attaches it to the game scene. setCenter then places
 * that sprite around a point, so loadBackground must run before it.
 */
package com.rennera.climbhill;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.debug.Debug;

class BackgroundSprite {
	Sprite sprite;
	// back ref
	final GameScene world;

	public BackgroundSprite(GameScene world) {
		this.world = world;
	}

	/**
	 * Disposes and detaches the previous sprite and unloads its texture, so repeated loads for a
	 * new level do not stack backgrounds.
	 */
	final void loadBackground() {
		if (this.sprite != null) {
			this.sprite.getTextureRegion().getTexture().unload();
			this.sprite.dispose();
			world.scene.detachChild(this.sprite);
		}

		// If opening the asset throws, the exception is only logged and resource stays null, and
		// that null region is still passed to the Sprite constructor below.
		TextureRegion resource = null;
		try {
			final ITexture texture = new BitmapTexture(
					this.world.game.getTextureManager(),
					new BackgroundStreamOpener(this));
			texture.load();
			resource = TextureRegionFactory.extractFromTexture(texture);
		} catch (final IOException e) {
			Debug.e(e);
		}

		// create sprite
		this.sprite = new Sprite(0, 0, resource,
				world.game.getVertexBufferObjectManager());
		// The size is fixed whatever the image dimensions are, so setCenter always works with
		// half-extents of 750 and 450.
		this.sprite.setSize(1500, 900);
		world.scene.attachChild(sprite);
	}

	final void setCenter(float x, float y) {
		// Subtracts half the size so that (x, y) becomes the middle of the sprite; centering at
		// (640, 360) puts the top-left corner at (-110, -90).
		this.sprite.setPosition(x - this.sprite.getWidth() / 2, y
				- this.sprite.getHeight() / 2);
	}
}
