/*
 * Owns a GroundManager's live dirt particles. emit builds a particle with the current texture,
 * attaches it and tracks it. updateAll steps each particle and drops those that report finished,
 * and clear detaches them all.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.TextureRegion;

class ParticleSystem {

	final GroundManager owner;
	
	ArrayList particles;  
	TextureRegion textureRegion;
	
    public ParticleSystem(GroundManager owner) {
    	this.owner = owner;
        particles = new ArrayList();
    }

    final void updateAll() {
        for (int i=0; i < particles.size(); i++)
            if (!((Particle) particles.get(i)).update())
                particles.remove(i--);
    }

    public void clear() {
        for (int i=0; i < particles.size(); i++)
        	((Particle)particles.get(i)).remove();
        particles.clear();
    }
	
    public void emit(float x, float y, float speed) {
        // The horizontal velocity is twice the given speed, and the vertical velocity starts at
        // -10 so that gravity in Particle.update turns it around. The texture region must be set
        // before the first emit.
        Particle particle = new Particle(this, x, y, speed*2, -10);
        particle.getSprite().setZIndex(0);        
        owner.scene.attachChild(particle.getSprite());
        particles.add(particle);
    }

	public void setTextureRegion(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}	
	
}
