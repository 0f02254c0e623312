/*
 * Builds a motorbike-type vehicle from moto.xml with two wheels and a ragdoll rider. Unlike the
 * other vehicles, it creates the rider before the chassis, attaches the body sprite before loading
 * shapes, and seats the rider with placeFull at the sprite's own origin. dispose checks the rider
 * for null, destroys it, clears the field, then runs the base teardown.
 */
package com.rennera.vehicle;

import com.rennera.climbhill.ClimbHillGame;
import com.rennera.terrain.Wheel;

import java.io.IOException;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class Motorbike2 extends Vehicle {
	
	Ragdoll rider;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public Motorbike2 (BaseGameActivity activity, Scene scene, PhysicsWorld physicsWorld, float positionX, float positionY, VertexBufferObjectManager vertexManager, float accelRate, float friction, float density) {
		
		// accelRate is passed through unscaled.
		super(activity, scene, vertexManager, physicsWorld, accelRate, friction, density);
		
		// The rider is only created here; it is placed after the chassis body exists.
		this.rider = new Ragdoll(activity, scene, physicsWorld, vertexManager);
		
		this.setBodySprite(new Sprite(positionX, positionY, ClimbHillGame.uiResources.getRegion(33), vertexManager));
		
		// The body sprite is attached before the wheels and rider are created.
		this.scene.attachChild(this.bodySprite);
		
		try {
			this.physicsLoader.load(activity, physicsWorld, "moto.xml", this.bodySprite, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.setChassisBody(this.physicsLoader.getBody("moto"));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.getBodySprite(), this.getChassisBody(), true, true));
		
		// The wheels are 150 px apart (5 vs 155), both size 60, with 300f on the front where the
		// rear has 0f, and 0.5 vs 0.7.
		this.setFrontWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 5f, positionY + 87f, 60f, ClimbHillGame.uiResources.getRegion(54), 300f, friction, 0.5f, accelRate));
		this.setRearWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 155f, positionY + 87f, 60f, ClimbHillGame.uiResources.getRegion(54), 0f, friction, 0.7f, accelRate));
		
		// The rider gets the unoffset sprite position and the scene, unlike the placeSimple calls
		// in the other vehicles.
		this.rider.placeFull(scene, this.getChassisBody(), this.bodySprite.getX(), this.bodySprite.getY());
		this.setOverlaySprite(this.rider.getHeadSprite());
		this.setDriver(this.rider);
		
	}
	
	@Override
	public void dispose() {
		
		// The guard and the null assignment make a repeated call skip the rider, though
		// super.dispose still runs.
		if (this.rider != null) {
			this.rider.destroy();
		}
		
		this.rider = null;
		
		super.dispose();
		
	}

	
}
