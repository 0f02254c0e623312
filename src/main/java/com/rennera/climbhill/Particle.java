/*
 * A single dirt particle sprite with its own velocity, given a random rotation at creation. Each
 * update adds gravity, moves the sprite, and detaches it once it falls faster than 10.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.Sprite;

class Particle {

	final ParticleSystem system;
	Sprite sprite;
	float velocityX, velocityY;	
	
	public Particle(ParticleSystem system, float x, float y, float vx, float vy) {
        this.system = system;
        sprite = new Sprite(x, y, system.textureRegion , system.owner.vertexBufferManager);
        velocityX = vx;
        velocityY = vy;
        sprite.setRotation((float) Math.random() * 360);
    }

    final boolean update() {
        velocityY += 0.6f;
        
        sprite.setPosition(sprite.getX() + velocityX, sprite.getY() + velocityY);
        
        // Starting from the -10 that ParticleSystem emits with, vy passes 10 on the 34th update
        // (-10 + 34*0.6 = 10.4), so each particle lasts 34 calls.
        if (velocityY>10) {
            remove();
            return false;
        }
        
        return true;
    }

    final void remove() {
        system.owner.scene.detachChild(sprite);
    }

	public Sprite getSprite() {
		return sprite;
	}
}
