/*
 * Manages the ground's dirt particle effect. setTileType records the tile type and loads that
 * type's texture into the particle system. spawnParticle emits one particle unless the type blocks
 * it, update advances all particles each frame, and reset clears them and unloads the texture.
 * setTileType has to run before emitting or resetting, because the particle system holds no
 * texture until then.
 */
package com.rennera.climbhill;

import java.io.IOException;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class GroundManager {

	Scene scene;
	BaseGameActivity activity;
	VertexBufferObjectManager vertexBufferManager;
	ParticleSystem particles;

	int tileType;	
	
	public GroundManager(Scene scene, BaseGameActivity activity) {
        this.scene = scene;
        this.activity = activity;
        this.vertexBufferManager = activity.getVertexBufferObjectManager();
		
		particles = new ParticleSystem(this);
	}
	
	/**
	 * The texture is loaded before a region spanning the whole texture is taken from it. If the
	 * asset cannot be read, the error is logged and null is returned.
	 */
	private TextureRegion loadTexture( String assetPath) {
		TextureRegion textureRegion = null;
	    final ITexture tex;
	    try {
	        tex = new BitmapTexture(activity.getTextureManager(), new GroundAssetStreamOpener(this, assetPath));
	        tex.load();
	        textureRegion = TextureRegionFactory.extractFromTexture(tex);
	    } catch (IOException e) {
	        Debug.e(e);
	    }
	    
	    return textureRegion;
	}
	
	/**
	 * Detaches every live particle, empties the list and unloads the particle texture, which
	 * goes with its vehicle.
	 */
	public void reset() {
        particles.clear();
        particles.textureRegion.getTexture().unload();
    }
	
	public void spawnParticle(float x, float y, float speed) {
		
		//tile type 8 emits no particles
		if (tileType == 8) return;
		
		particles.emit(x, y, speed);	
	}
	
	public void setTileType(int tileType) {
		this.tileType = tileType;
		// Types outside 1 to 10 match no branch, so no image path is chosen for them. Several
		// types share the same image.
		String p = "";
		if (tileType == 1)
			p = "gfx/dirt_1.png";
		else
		if (tileType == 2)
			p = "gfx/dirt_1.png";
		else
		if (tileType == 3)
			p = "gfx/dirt_3.png";
		else
		if (tileType == 4)
			p = "gfx/dirt_4.png";
		else
		if (tileType == 5)
			p = "gfx/dirt_1.png";
		else
		if (tileType == 6)
			p = "gfx/dirt_6.png";
		else
		if (tileType == 7)
			p = "gfx/dirt_3.png";
		else
		if (tileType == 8)
			p = "gfx/dirt_8.png";
		else
		if (tileType == 9)
			p = "gfx/dirt_3.png";
		else
		if (tileType == 10)
			p = "gfx/dirt_3.png";

		particles.setTextureRegion(loadTexture(p));		
	}
	
    public void update() {
		particles.updateAll();
	}
}
