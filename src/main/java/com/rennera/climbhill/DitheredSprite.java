/*
 * A sprite that switches OpenGL dithering on each time it is about to be drawn, so its texture is
 * always rendered with dithering enabled.
 */
package com.rennera.climbhill;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends Sprite {


	DitheredSprite(ClimbHillGame game, float x, float y, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(x, y, pTextureRegion, pVertexBufferObjectManager);
		this.game = game;
	}
	final ClimbHillGame game;

	@Override
	protected void preDraw(GLState pGlState, Camera pCamera) {
		// Base setup runs first, so dithering is switched on in the GL state that this draw will
		// use.
		super.preDraw(pGlState, pCamera);
		pGlState.enableDither();
	}
}
