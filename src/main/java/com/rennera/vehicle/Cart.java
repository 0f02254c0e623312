/*
 * Builds a plain vehicle: a chassis from paoche2.xml, two equal wheels and a ragdoll seated on the
 * chassis, with no extra jointed parts. dispose destroys the rider and then hands the rest of the
 * teardown to the base class.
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

public class Cart extends Vehicle {
	
	/**
	 * Also registered as the driver, so the base class's onFinish acts on it.
	 */
	Ragdoll rider;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public Cart (BaseGameActivity activity, Scene scene, PhysicsWorld physicsWorld, float positionX, float positionY, VertexBufferObjectManager vertexManager, float accelRate, float friction, float density) {
		
		// the values are passed through unscaled, unlike Tractor and BrokenCar
		super(activity, scene , vertexManager, physicsWorld, accelRate, friction, density);
		
		// Set before load, because the loader binds the shapes to this sprite and the shadow is
		// sized from it.
		this.setBodySprite(new Sprite(positionX, positionY, ClimbHillGame.uiResources.getRegion(42), vertexManager));
		
		try {
			this.physicsLoader.load(activity, physicsWorld, "paoche2.xml", this.bodySprite, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// "paoche2" is the body name looked up inside the loaded file.
		this.setChassisBody(this.physicsLoader.getBody("paoche2"));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.getBodySprite(), this.getChassisBody(), true, true));
		
		// The wheels are 172 px apart (38 vs 210), both size 58, and share 0.5 and friction; only
		// the 200f/0f argument differs.
		this.setFrontWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 38f, positionY + 36f, 58f, ClimbHillGame.uiResources.getRegion(54), 200f, friction, 0.5f, accelRate));
		this.setRearWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 210f, positionY + 36f, 58f, ClimbHillGame.uiResources.getRegion(54), 0f, friction, 0.5f, accelRate));
		
		this.rider = new Ragdoll(activity, scene, physicsWorld, vertexManager);
		// The rider sits 40 px right of and 30 px below the body sprite's origin.
		this.rider.placeSimple(this.getChassisBody(), this.bodySprite.getX() + 40f, this.bodySprite.getY() + 30f, 0.75f);
		this.setOverlaySprite(this.rider.getHeadSprite());
		
		// The body sprite is attached only after the wheels and rider have been built.
		this.scene.attachChild(this.bodySprite);
		this.setDriver(this.rider);
		
	}
	
	@Override
	public void dispose() {
	
		// The rider is torn down while the chassis it was placed on still exists, then the base
		// class destroys the chassis.
		this.rider.destroy();
		
		super.dispose();
		
	}


}
