/*
 * Wraps a collectible sprite that is attached to its spawner's scene on creation. checkCollision
 * pays out the value once and then marks the coin spent, while remove clears its modifiers and
 * detaches it.
 */
package com.rennera.climbhill;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Coin {

	final CoinSpawner owner;
	Sprite sprite;
	int value;
	boolean active;
	int hits;
	
	public Coin(CoinSpawner owner, float x, float y, int value, ITextureRegion textureRegion) {
        this.owner = owner;
		sprite = new Sprite(x, y, textureRegion, owner.vertexBufferManager);
        this.value=value;
        owner.scene.attachChild(sprite);
		active=true;
		hits=0;
	}

	public int getValue() {
		return value;
	}
	
	/**
	 * The value is returned on the first overlap only. After that, active is false and every later
	 * call returns 0. The spent sprite stays attached but fully transparent until remove is
	 * called.
	 */
	public int checkCollision(Sprite other) {
		if (active)
		if (other.collidesWith(sprite)) {
			active=false;
			getSprite().setAlpha(0);
			ClimbHillGame.resourceHub.playCoin();
			return getValue();
		}
		
		return 0;
	}
    
    public Sprite getSprite() {
    	return sprite;
    }
	
	public void remove() {
		sprite.clearEntityModifiers();
		owner.scene.detachChild(sprite);        
	}
}
