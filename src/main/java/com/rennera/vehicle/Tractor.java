/*
 * Builds a vehicle from paoche.xml whose front wheel (82) is larger than its rear (60) and mounted
 * higher, with a seated rider. While a Tractor exists it raises the static GameConfig.baseReward
 * by 1.7x, and dispose writes back the value saved at construction. Because the value is shared, a
 * second Tractor built before the first is disposed saves the already raised value. After setup,
 * both wheel sprites are moved to the end of the scene's children so they draw over the body.
 */
package com.rennera.vehicle;

import com.rennera.climbhill.ClimbHillGame;
import com.rennera.climbhill.GameConfig;
import com.rennera.terrain.Wheel;

import java.io.IOException;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class Tractor extends Vehicle {
	
	/**
	 * Registered as the driver so that onFinish can lock and reset it.
	 */
	Ragdoll rider;
	// the shared speed cap as it was before this vehicle raised it; dispose puts it back
	int savedCap;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public Tractor (BaseGameActivity activity, Scene scene, PhysicsWorld physicsWorld, float positionX, float positionY, VertexBufferObjectManager vertexManager, float accelRate, float friction, float density) {
		
		// only the value handed to the base is scaled by 1.2; the wheels get the raw accelRate
		super(activity, scene, vertexManager, physicsWorld, accelRate * 1.2f, friction, density);
		
		// raise the base reward for this vehicle
		savedCap = GameConfig.baseReward;
		// The int cast truncates: 100 becomes 170, and 15 becomes 25 (25.5 cut down).
		GameConfig.baseReward = (int) (GameConfig.baseReward * 1.7f);
		
		this.setBodySprite(new Sprite(positionX, positionY, ClimbHillGame.uiResources.getRegion(41), vertexManager));
		
		try {
			this.physicsLoader.load(activity, physicsWorld, "paoche.xml", this.bodySprite, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// setChassisBody applies the chassis collision filter.
		this.setChassisBody(this.physicsLoader.getBody("paoche"));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.getBodySprite(), this.getChassisBody(), true, true));
		
		// The front wheel is at (+22, +26) with size 82, and the rear at (+285, +45) with size 60.
		this.setFrontWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 22f, positionY + 26f, 82f, ClimbHillGame.uiResources.getRegion(43), 200f, friction, 0.5f, accelRate));
		this.setRearWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 285f, positionY + 45f, 60f, ClimbHillGame.uiResources.getRegion(43), 0f, friction, 0.8f, accelRate));
		
		this.rider = new Ragdoll(activity, scene, physicsWorld, vertexManager);
		// The rider sits 100 px right of and 30 px below the body sprite's origin.
		this.rider.placeSimple(this.getChassisBody(), this.bodySprite.getX() + 100, this.bodySprite.getY() + 30f, 0.9f);
		this.setOverlaySprite(this.rider.getHeadSprite());
		
		this.scene.attachChild(this.bodySprite);
		this.setDriver(this.rider);
		
		// Detaching and reattaching moves the wheel sprite after the body sprite attached above,
		// so it is drawn on top.
		this.scene.detachChild(this.frontWheel.getWheelSprite());
		this.scene.attachChild(this.frontWheel.getWheelSprite());
		
		this.scene.detachChild(this.rearWheel.getWheelSprite());
		this.scene.attachChild(this.rearWheel.getWheelSprite());
		
	}
	
	@Override
	public void dispose() {
	
		// There is no null guard, unlike Motorbike2.
		this.rider.destroy();
		
		super.dispose();
		// The saved value is restored after the base teardown.
		GameConfig.baseReward = savedCap;
		
	}

}
