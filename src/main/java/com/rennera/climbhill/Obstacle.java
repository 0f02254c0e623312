/*
 * An obstacle sprite that is attached to its spawner's scene on creation. remove hands the detach
 * to ObstacleRemover on the engine's update thread rather than doing it on the caller's thread.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.Sprite;

class Obstacle {

	final ObstacleSpawner owner;
	Sprite sprite;
	
	public Obstacle(ObstacleSpawner owner, float x, float y) {
		this.owner = owner;
		sprite = new Sprite(x, y, ClimbHillGame.getTextureRegion(39), owner.vertexBufferManager);
        owner.scene.attachChild(sprite);
	}
    
    final void remove() {
        owner.activity.runOnUpdateThread(new ObstacleRemover(this));
    }
    
    public Sprite getSprite() {
    	return sprite;
    }
}
