/*
 * Builds a vehicle with a chassis loaded from a physics-editor shape file, two wheels, a seated
 * ragdoll rider and two extra box bodies hinged to the chassis at front and rear. Each extra body
 * can swing only within a limited angle. Every sprite gets a PhysicsConnector, so its body's
 * position and rotation drive it on screen. dispose tears down in a fixed order: the two joints
 * first, then the rider, then the base class's chassis and wheels, and finally the extra bodies
 * and sprites.
 */
package com.rennera.vehicle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.rennera.climbhill.ClimbHillGame;
import com.rennera.terrain.Wheel;

import java.io.IOException;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class BrokenCar extends Vehicle {

	/**
	 * The same ragdoll is handed to setDriver, so the base class can lock or reset it in onFinish.
	 */
	Ragdoll rider;
	
	/**
	 * Each sprite mirrors its matching body through a connector, and each joint hinges that body
	 * to the chassis.
	 */
	Sprite frontSprite, rearSprite;
	Body frontBody, rearBody;
	RevoluteJoint frontJoint, rearJoint;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public BrokenCar (BaseGameActivity activity, Scene scene, PhysicsWorld physicsWorld, float positionX, float positionY, VertexBufferObjectManager vertexManager, float accelRate, float friction, float density) {
		
		// only the value handed to the base is scaled by 1.5; both wheels still get the raw
		// accelRate
		super(activity, scene, vertexManager, physicsWorld, accelRate * 1.5f, friction, density);
		// This must come before the loader call, because the shapes are bound to this.bodySprite;
		// it also sizes the base class's shadow sprite.
		this.setBodySprite(new Sprite(positionX, positionY, ClimbHillGame.uiResources.getRegion(10), vertexManager));
		
		try {
			// If the asset cannot be read, the IOException is only printed and construction
			// carries on to the chassis lookup below.
			this.physicsLoader.load(activity, physicsWorld, "brokencar.xml", this.bodySprite, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// setChassisBody also applies the chassis collision filter, so the body must be set
		// through it.
		this.setChassisBody(this.physicsLoader.getBody("brokencar"));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.getBodySprite(), this.getChassisBody(), true, true));
		
		// Both wheels share the sprite's origin and sit 198 px apart on x (65 vs 263) at the same
		// height.
		this.setFrontWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 65f, positionY + 72f, 55f, ClimbHillGame.uiResources.getRegion(55), 200f, friction, 0.8f, accelRate));
		this.setRearWheel(new Wheel(activity, scene, physicsWorld, vertexManager, this.getChassisBody(), positionX + 263f, positionY + 72f, 55f, ClimbHillGame.uiResources.getRegion(55), 0f, friction, 1f, accelRate));
		
		this.rider = new Ragdoll(activity, scene, physicsWorld, vertexManager);
		// The rider's position comes from bodySprite, which is still at positionX/positionY here.
		this.rider.placeSimple(this.getChassisBody(), this.bodySprite.getX() + 90f, this.bodySprite.getY() + 30f, 0.8f);
		this.setOverlaySprite(this.rider.getHeadSprite());
		
		this.scene.attachChild(this.bodySprite);
		this.setDriver(this.rider);
		
		FixtureDef objectFixtureDef = new FixtureDef();

		// One fixture is shared by both extra bodies: low density so they add little mass, plus a
		// high restitution.
		objectFixtureDef.density = 0.1f;
		objectFixtureDef.friction = 0.5f;
		objectFixtureDef.restitution = 0.8f;
		
		this.frontSprite = new Sprite(positionX + 256f, positionY + 33f, ClimbHillGame.getTextureRegion(12), vertexManager);
		
		this.rearSprite = new Sprite(positionX + 16f, positionY + 34f, ClimbHillGame.getTextureRegion(11), vertexManager);
		
		this.frontBody = PhysicsFactory.createBoxBody(physicsWorld, frontSprite, BodyType.DynamicBody, objectFixtureDef);
		
		this.rearBody = PhysicsFactory.createBoxBody(physicsWorld, rearSprite, BodyType.DynamicBody, objectFixtureDef);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.frontSprite, this.frontBody, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.rearSprite, this.rearBody, true, true));
		
		RevoluteJointDef frontJointDef = new RevoluteJointDef();
		
		// The hinge anchor is shifted 81/64 world units toward -x from the front body's centre, so
		// the body pivots off-centre rather than spinning in place.
		frontJointDef.initialize(this.getChassisBody(), this.frontBody, new Vector2(this.frontBody.getWorldCenter().x - (81f/64), this.frontBody.getWorldCenter().y));

		frontJointDef.enableLimit = true;
		// The front piece may rotate only between -60° and 0° relative to the chassis, which is
		// one direction only.
		frontJointDef.lowerAngle = -(float)Math.PI/3;
		frontJointDef.upperAngle = 0f;
		
		this.frontJoint = (RevoluteJoint) physicsWorld.createJoint(frontJointDef);
		
		RevoluteJointDef rearJointDef = new RevoluteJointDef();
		
		// The rear anchor is shifted 66/64 units toward +x, mirroring the front.
		rearJointDef.initialize(this.getChassisBody(), this.rearBody, new Vector2(this.rearBody.getWorldCenter().x + (66f/64), this.rearBody.getWorldCenter().y));
		
		rearJointDef.enableLimit = true;
		// The rear piece swings between 0° and +30°, the opposite sense to the front piece.
		rearJointDef.upperAngle = (float)Math.PI/6;
		rearJointDef.lowerAngle = 0f;
		
		this.rearJoint = (RevoluteJoint) physicsWorld.createJoint(rearJointDef);

		// Attached last, so AndEngine draws these after the body sprite.
		this.scene.attachChild(frontSprite);
		this.scene.attachChild(rearSprite);
		
	}
	
	@Override
	public void dispose() {
		
		// Joints go first: super.dispose destroys the chassis, and Box2D frees any joints on a
		// destroyed body, so destroying them afterwards would touch freed joints.
		this.physicsWorld.destroyJoint(this.rearJoint);
		this.physicsWorld.destroyJoint(this.frontJoint);
		
		this.rider.destroy();
		
		// The base class disposes the wheels, chassis, body sprite and shadow, and unregisters the
		// update handler.
		super.dispose();
		
		// The connectors are found by sprite, so the sprites must still exist at this point.
		this.physicsWorld.destroyBody(this.frontBody);	
		this.physicsWorld.destroyBody(this.rearBody);
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.frontSprite));
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.rearSprite));
		this.frontSprite.dispose();
		this.rearSprite.dispose();
		
		this.scene.detachChild(this.frontSprite);
		this.scene.detachChild(this.rearSprite);
		
	}
	
}
