/*
 * Builds a rider figure from up to seven sprite parts, which become physics bodies joined by
 * limited, motorised revolute joints. The constructor only creates the sprites at fixed offsets.
 * placeSimple or placeFull then shifts them by the given position, adds them to the scene, loads
 * each body from its own editor file through loadPart and joins them. placeSimple uses only the
 * head and torso; placeFull uses all seven parts, plus hand, torso and foot joints to the vehicle.
 * destroy removes the joints, then the bodies, then the sprites, and lockNeck loosens the neck.
 */
package com.rennera.vehicle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.rennera.climbhill.ClimbHillGame;
import com.rennera.terrain.BodyFilters;

import java.io.IOException;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andlabs.andengine.extension.physicsloader.PhysicsEditorLoader;

public class Ragdoll {

	BaseGameActivity _activity;
	Scene _scene;
	PhysicsWorld _world;
	VertexBufferObjectManager _vertexBufferObjectManager;

	Sprite headSprite;
	Sprite arm1Sprite;
	Sprite arm2Sprite;
	Sprite footSprite;
	Sprite torsoSprite;
	Sprite leg1Sprite;
	Sprite leg2Sprite;

	Body  headBody;
	Body arm1Body;
	Body arm2Body;
	Body footBody;
	Body leg1Body;
	Body leg2Body;
	Body torsoBody;
	
	RevoluteJoint joint_neck, joint_hip, joint_knee, joint_ankle,
			joint_shoulder, joint_elbow, joint_hand, joint_torso,
			joint_foot;

	/**
	 * True after construction, placeSimple and reset; placeFull clears it, and destroy runs reset
	 * only when it is false.
	 */
	boolean atRest;
	

	public Ragdoll(BaseGameActivity activity, Scene scene,
			PhysicsWorld world,
			VertexBufferObjectManager vertexBufferObjectManager) {

		_activity = activity;
		_scene = scene;
		_world = world;
		_vertexBufferObjectManager = vertexBufferObjectManager;
		
		//[x, y, texture, vbo]
		headSprite = new Sprite(60, -50, ClimbHillGame.uiResources.getRegion(26),
				vertexBufferObjectManager);

		// Like the head above, these positions are offsets that moveSprite later shifts, e.g. the
		// head at (60, -50) placed at (100, 120) ends at (160, 70).
		arm1Sprite = new Sprite(70, -3, ClimbHillGame.uiResources.getRegion(1),
				vertexBufferObjectManager);
		arm2Sprite = new Sprite(100, 17, ClimbHillGame.uiResources.getRegion(2),
				vertexBufferObjectManager);
		footSprite = new Sprite(89, 88, ClimbHillGame.uiResources.getRegion(23),
				vertexBufferObjectManager);
		torsoSprite = new Sprite(59, -10, ClimbHillGame.uiResources.getRegion(6),
				vertexBufferObjectManager);
		leg1Sprite = new Sprite(66, 43, ClimbHillGame.uiResources.getRegion(30),
				vertexBufferObjectManager);
		leg2Sprite = new Sprite(89, 55, ClimbHillGame.uiResources.getRegion(31),
				vertexBufferObjectManager);
		
		atRest = true;
	}

	private Body loadPart(String fileName, String bodyName, Sprite sprite) {

		// A new loader for each part is reset before use, reads one file and returns the body
		// stored under bodyName.
		PhysicsEditorLoader physicsLoader = new PhysicsEditorLoader();
		physicsLoader.setAssetBasePath("gfx/role/");

		physicsLoader.reset();

		// A failed load is only printed, and getBody is still called.
		try {
			physicsLoader.load(_activity, _world, fileName, sprite, false,
					false);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Body body = physicsLoader.getBody(bodyName);
		// Every part gets density 0.1, whatever its file set.
		setPartDensity(body, 0.1f);

		_world.registerPhysicsConnector(new PhysicsConnector(sprite, body,
				true, true));

		BodyFilters.setCollisionFilter(body, 1, 65535, -1);

		return body;
	}

	/**
	 * Both the limit and the motor are on. Motor speed stays at its default of 0, so
	 * maxMotorTorque acts as joint friction, and a torque of 0 lets the joint swing freely between
	 * min and max radians.
	 */
	private RevoluteJoint createJoint(Vector2 anchor, Body bodyA, Body bodyB,
			int torque, float max, float min) {
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.initialize(bodyA, bodyB, anchor);
		jointDef.enableLimit = true;
		jointDef.enableMotor = true;
		jointDef.maxMotorTorque = torque;
		jointDef.upperAngle = max;
		jointDef.lowerAngle = min;
		return(RevoluteJoint) _world.createJoint(jointDef);
		
	}

	private void destroyPart(Body body) {

		if (body != null) {
			this._world.destroyBody(body);
		}
	}

	private void setPartDensity(Body body, float newDensity) {

		for (int i = 0; i < body.getFixtureList().size; i++) {
			body.getFixtureList().get(i).setDensity(newDensity);

		}
		// Box2D does not recompute mass when a fixture's density changes, so resetMassData makes
		// the new density take effect.
		body.resetMassData();
	}

	private void destroyJoint(RevoluteJoint joint) {
		if (joint != null) {
			this._world.destroyJoint(joint);
		}
	}

	private void moveSprite(Sprite sprite, float moveX, float moveY) {
		sprite.setPosition(sprite.getX() + moveX, sprite.getY() + moveY);
	}

	private void removeSprite(Sprite sprite, Scene _scene) {
		if (sprite != null) {
			// Already disposed sprites are skipped, so a repeated destroy leaves them alone.
			if (!sprite.isDisposed()) {
				this._world.unregisterPhysicsConnector(this._world.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite));
				sprite.dispose();
				_scene.detachChild(sprite);
			}
		}
	}
	
	/**
	 * Removes only the three joints that tie a full rider to the vehicle; the joints inside the
	 * body stay.
	 */
	public void reset() {
		atRest = true;
		destroyJoint(joint_hand);
		destroyJoint(joint_torso);
		destroyJoint(joint_foot);
	}

	public void placeSimple(Body vehicleBody, float ragdollX,
			float ragdollY, float scale) {
		// Torso scaling pivots around local y 20. The torso is squashed to 0.8 and 0.5 of scale,
		// e.g. scale 0.8 gives 0.64 by 0.4 while the head gets 0.8.
		torsoSprite.setScaleCenterY(20f);


		_scene.attachChild(getHeadSprite());
		_scene.attachChild(getTorsoSprite());

		moveSprite(headSprite, ragdollX, ragdollY);
		moveSprite(torsoSprite, ragdollX, ragdollY);

		headSprite.setScale(scale);
		torsoSprite.setScaleX(0.8f * scale);
		torsoSprite.setScaleY(0.5f * scale);

		// Bodies are loaded after the sprites are moved, so the loader reads them at their final
		// position.
		headBody = loadPart("head.xml", "head", headSprite);
		headBody.setUserData("head");

		// The neck anchor mixes the head's world-center x with a y taken from sprite pixels
		// divided by 32, e.g. a head at y 70 gives (70 + 50) / 32 = 3.75. The neck torque here is
		// 200, against 10 in placeFull, and the torso is tied to the vehicle with torque 10.
		torsoBody = loadPart("body.xml", "body", torsoSprite);

		//Vector2 [x, y]
		//head neck body
		joint_neck = createJoint(new Vector2( headBody.getWorldCenter().x, (headSprite.getY() + 50) / 32), 
				headBody, torsoBody, 200, 0.1f, -0.3f);

		//torso to vehicle
		joint_torso = createJoint(new Vector2(torsoBody.getWorldCenter().x, (torsoSprite.getY()+59) / 32), 
				torsoBody, vehicleBody, 10, 0.1f, -0.1f);

	}

	public void placeFull(Scene _scene, Body vehicleBody, float ragdollX,
			float ragdollY) {

		// Cleared first so that destroy will also remove the hand, torso and foot joints to the
		// vehicle.
		atRest = false;

		_scene.attachChild(getHeadSprite());
		_scene.attachChild(getTorsoSprite());
		_scene.attachChild(getLeg1Sprite());
		_scene.attachChild(getLeg2Sprite());
		_scene.attachChild(getFootSprite());
		_scene.attachChild(getArm1Sprite());
		_scene.attachChild(getArm2Sprite());

		moveSprite(headSprite, ragdollX, ragdollY);
		moveSprite(arm1Sprite, ragdollX, ragdollY);
		moveSprite(arm2Sprite, ragdollX, ragdollY);
		moveSprite(footSprite, ragdollX, ragdollY);
		moveSprite(torsoSprite, ragdollX, ragdollY);
		moveSprite(leg1Sprite, ragdollX, ragdollY);
		moveSprite(leg2Sprite, ragdollX, ragdollY);

		headBody = loadPart("head.xml", "head", headSprite);
		headBody.setUserData("head");

		arm1Body = loadPart("arm1.xml", "arm1", arm1Sprite);
		arm2Body = loadPart("arm2.xml", "arm2", arm2Sprite);
		footBody = loadPart("foot.xml", "foot", footSprite);
		torsoBody = loadPart("body.xml", "body", torsoSprite);
		leg1Body = loadPart("leg1.xml", "leg1", leg1Sprite);
		// The hip, knee, ankle, shoulder and elbow joints below have torque 0 and swing freely
		// within their limits; only the neck and the three joints to the vehicle resist, each with
		// torque 10.
		leg2Body = loadPart("leg2.xml", "leg2", leg2Sprite);

		//Vector2 [x, y]
		//head neck body
		joint_neck = createJoint(new Vector2(headBody.getWorldCenter().x, (headSprite.getY() + 50) / 32), 
				headBody, torsoBody, 10, 0.1f, -0.3f);

		//body hip leg1
		joint_hip = createJoint(new Vector2(torsoBody.getWorldCenter().x, (torsoSprite.getY() + 59) / 32), 
				torsoBody, leg1Body, 0, 1f, -1.5f);

		//leg1 knee leg2
		joint_knee = createJoint(new Vector2((leg1Sprite.getX() + 62) / 32, (leg1Sprite.getY() + 21) / 32), 
				leg1Body, leg2Body, 0, 0.2f, -1.6f);

		//foot ankle leg2
		joint_ankle = createJoint(footBody.getWorldCenter(), 
				footBody, leg2Body, 0, 0.1f, -0.3f);

		//arm1 shoulder body
		joint_shoulder = createJoint(new Vector2((arm1Sprite.getX() + 11) / 32, (arm1Sprite.getY() + 11) / 32), 
				arm1Body, torsoBody, 0, 1.5f, -1.5f);

		//arm1 elbow arm2
		joint_elbow = createJoint(new Vector2((arm1Sprite.getX() + 39) / 32, (arm1Sprite.getY() + 32) / 32), 
				arm1Body, arm2Body, 0, 0.5f, -1.2f);

		//arm2 hand vehicle
		joint_hand = createJoint(new Vector2((arm2Sprite.getX() + 47) / 32, (arm2Sprite.getY() + 9) / 32), 
				arm2Body, vehicleBody, 10, 0.1f, -0.1f);

		//torso to vehicle
		joint_torso = createJoint(new Vector2(torsoBody.getWorldCenter().x, (torsoSprite.getY()+59) / 32), 
				torsoBody, vehicleBody, 10, 0.1f, -0.1f);

		//foot foot vehicle
		joint_foot = createJoint(footBody.getWorldCenter(),
				footBody, vehicleBody, 10, 0.1f, -0.3f);
	}

	public void destroy() {

		if (!atRest) {
			reset();
		}

		// Joints go before the bodies they connect, and bodies go before the sprites their
		// connectors drive.
		destroyJoint(joint_neck);
		destroyJoint(joint_shoulder);

		destroyJoint(joint_knee);
		destroyJoint(joint_elbow);
		destroyJoint(joint_hip);
		destroyJoint(joint_ankle);

		destroyPart(headBody);
		destroyPart(arm1Body);
		destroyPart(arm2Body);
		destroyPart(leg1Body);
		destroyPart(leg2Body);
		destroyPart(footBody);
		destroyPart(torsoBody);

		removeSprite(headSprite, _scene);
		removeSprite(arm1Sprite, _scene);
		removeSprite(arm2Sprite, _scene);
		removeSprite(leg1Sprite, _scene);
		removeSprite(leg2Sprite, _scene);
		removeSprite(footSprite, _scene);
		removeSprite(torsoSprite, _scene);
		

	}

	public Sprite getHeadSprite() {
		return this.headSprite;
	}

	public Sprite getArm1Sprite() {
		return this.arm1Sprite;
	}

	public Sprite getArm2Sprite() {
		return this.arm2Sprite;
	}

	public Sprite getTorsoSprite() {
		return this.torsoSprite;
	}

	public Sprite getFootSprite() {
		return this.footSprite;
	}

	public Sprite getLeg1Sprite() {
		return this.leg1Sprite;
	}

	public Sprite getLeg2Sprite() {
		return this.leg2Sprite;
	}


	/**
	 * Needs a prior placeSimple or placeFull, since joint_neck is unset until then. Zero torque
	 * and limits of -1.5 to 1.5 radians let the head loll.
	 */
	public void lockNeck() {
		joint_neck.setMaxMotorTorque(0);
		joint_neck.setLimits(-1.5f, 1.5f);
	}

	
}
