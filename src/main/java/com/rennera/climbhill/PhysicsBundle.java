/*
 * Groups one level object's bodies, joints and sprites so they can be torn down together. destroy
 * marks the bundle inactive, destroys its physics parts, disposes and detaches its sprites, then
 * empties all three lists.
 */
package com.rennera.climbhill;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

class PhysicsBundle {

	ArrayList bodies;
	ArrayList sprites;
	ArrayList joints;
	boolean active;
	LevelObjects owner;
	
    final void destroy() {
    	int i;
    	
    	active = false;
    	
    	// Joints go first because Box2D destroys a body's joints along with the body. Destroying
    	// them afterwards would act on joints already freed.
    	for (i=0; i < joints.size(); i++) {
    		owner.physicsWorld.destroyJoint((Joint)joints.get(i));
    	}
    	
    	for (i=0; i < bodies.size(); i++) {
    		owner.physicsWorld.destroyBody((Body)bodies.get(i)); 
    	}
        
    	for (i = 0; i < sprites.size(); i++) {
        	((Sprite)sprites.get(i)).dispose();            
            owner.scene.detachChild((IEntity)sprites.get(i));
        }

    	joints.clear();
        bodies.clear();
        sprites.clear();
    }

}
