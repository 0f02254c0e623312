/*
 * Builds one motor-driven, sprung wheel. A circle body turns on a sensor axle through a motorised
 * revolute joint, and the axle slides vertically against the chassis on a limited prismatic joint
 * whose motor acts as the spring. Each step the owner calls drive with the input and then
 * updateSuspension. release, brake and dispose change the locked state or remove the joints,
 * bodies and sprites.
 */
package com.rennera.terrain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.rennera.climbhill.ClimbHillGame;
import com.rennera.climbhill.GameConfig;
import com.rennera.climbhill.Settings;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class Wheel {

	BaseGameActivity activity;
	Scene scene;
	VertexBufferObjectManager manager;
	PhysicsWorld world;
	int counter = 0;

	/**
	 * Torque ceiling used when driving. Forward driving raises any value below 50 to 50, while
	 * reverse uses it as it is, so a wheel built with 0 only pushes forward.
	 */
	float torqueLimit;
	float speedStep;
	float baseSpeed;

	Sprite wheelSprite;
	Body wheelBody;

	Sprite axleSprite;
	Body axleBody;

	RevoluteJointDef wheelJointDef;
	RevoluteJoint wheelJoint;

	PrismaticJointDef suspensionDef;
	PrismaticJoint suspensionJoint;

	float motorSpeed;

	/**
	 * While true, drive steers the motor speed; while false, it only ramps torque until the wheel
	 * slows below 5 horizontally. It starts true, and only release clears it.
	 */
	boolean locked;

	public Wheel(BaseGameActivity _activity, Scene _scene,
			PhysicsWorld _world, VertexBufferObjectManager _manager,
			Body _chassis, float _x, float _y, float _diameter,
			ITextureRegion _wheelTextureRegion, float _torqueLimit,
			float friction, float density, float _speedStep) {

		activity = _activity;
		scene = _scene;
		manager = _manager;
		world = _world;
		torqueLimit = _torqueLimit;
		speedStep = _speedStep;

		setMotorSpeed(0);
		baseSpeed = 0;

		wheelSprite = new Sprite(_x, _y, _wheelTextureRegion,
				_manager);

		wheelSprite.setSize(_diameter, _diameter);
		wheelSprite.setRotationCenter(_diameter / 2, _diameter / 2);
		// The arguments are density, elasticity 0.1 and friction; the circle body takes its size
		// from the sprite, so it uses the diameter set just above.
		FixtureDef wheelFixtureDef = PhysicsFactory.createFixtureDef(density, 0.1f,
				friction);

		wheelBody = PhysicsFactory.createCircleBody(_world,
				wheelSprite, BodyType.DynamicBody, wheelFixtureDef);

		BodyFilters.setCollisionFilter(wheelBody, 1, 65535, -1);

		_world.registerPhysicsConnector(new PhysicsConnector(wheelSprite,
				wheelBody, true, true));

		axleSprite = new Sprite(_x, _y, ClimbHillGame.uiResources.getRegion(0), _manager);
		// These offsets center the axle sprite on the wheel sprite, e.g. a wheel 75 wide and an
		// axle 15 wide give (75 - 15) / 2 = 30.
		float axleMiddleX = (wheelSprite.getWidth() - axleSprite.getWidth()) / 2;
		float axleMiddleY = (wheelSprite.getHeight() - axleSprite.getHeight()) / 2;
		axleSprite.setPosition(_x + axleMiddleX, _y + axleMiddleY);
		FixtureDef axleFixtureDef = PhysicsFactory.createFixtureDef(2, 0, 0);
		axleBody = PhysicsFactory.createBoxBody(_world, axleSprite,
				BodyType.DynamicBody, axleFixtureDef);

		BodyFilters.setCollisionFilter(axleBody, 1, 65535, -1);

		// As a sensor the axle still holds both joints but produces no collision response, so only
		// the wheel touches the terrain.
		axleBody.getFixtureList().get(0).setSensor(true);

		_world.registerPhysicsConnector(new PhysicsConnector(axleSprite,
				axleBody, true, true));

		wheelJointDef = new RevoluteJointDef();
		wheelJointDef.initialize(wheelBody, axleBody,
				wheelBody.getWorldCenter());

		wheelJointDef.enableMotor = true;
		wheelJoint = (RevoluteJoint) _world.createJoint(wheelJointDef);

		suspensionDef = new PrismaticJointDef();
		// Axis (0, 1) lets the axle slide only vertically relative to the chassis; the translation
		// read in updateSuspension is measured along this axis.
		suspensionDef.initialize(_chassis, axleBody, axleBody.getWorldCenter(),
				new Vector2(0f, 1f));

		suspensionDef.enableMotor = true;
		suspensionDef.enableLimit = true;
		suspensionDef.upperTranslation = 1.0f;
		suspensionDef.lowerTranslation = -1.5f;
		suspensionJoint = (PrismaticJoint) _world.createJoint(suspensionDef);
		_scene.attachChild(wheelSprite);
		locked = true;
	}

	public Sprite getWheelSprite() {
		return wheelSprite;
	}

	public void setMotorSpeed(float newSpeed) {
		motorSpeed = newSpeed;
	}

	public void drive(boolean goForward, boolean goBackward) {

		if (!locked) {
			if (goForward || goBackward) {
				// Raises the torque ceiling by 100 on each call while the joint's reported motor
				// torque (inverse step 1) stays below 5000.
				if (this.getWheelJoint().getMotorTorque(1) < 5000) {
					this.getWheelJoint().setMaxMotorTorque(
							this.getWheelJoint().getMotorTorque(1) + 100);
				}

				// Once horizontal speed falls under 5, the motor speed is zeroed and the wheel
				// locks, so the locked branch below runs in this same call.
				if (Math.abs(this.getWheelBody().getLinearVelocity().x) < 5) {
					setMotorSpeed(0);
					locked = true;
				}
			}

		}

		if (locked) {

			// The decay is sent before this call's step is added. With motorSpeed 10 and speedStep
			// 2, the joint gets 9.6 and the field becomes 11.6 for the next call.
			motorSpeed *= 0.96f;

			this.getWheelJoint().setMotorSpeed(motorSpeed);

			if (goForward) {

				if (torqueLimit < 50) {
					this.getWheelJoint().setMaxMotorTorque(50);
				} else {
					this.getWheelJoint().setMaxMotorTorque(torqueLimit);
				}

				motorSpeed += speedStep;

				// The cap is read from the static GameConfig.baseReward on every call, so changing
				// that value changes the cap of every wheel at once.
				if (motorSpeed >= GameConfig.baseReward) {
					motorSpeed = GameConfig.baseReward;
				}

			} else if (goBackward) {

				this.getWheelJoint().setMaxMotorTorque(torqueLimit);
				motorSpeed -= speedStep;
				if (motorSpeed <= -GameConfig.baseReward) {
					motorSpeed = -GameConfig.baseReward;
				}

			}
		}
	}

	public void updateSuspension() {

		float speed = 0;
		float translation = suspensionJoint.getJointTranslation();

		if (translation < suspensionDef.lowerTranslation) {
			Settings.debugLogValue("translation.........", translation );
			translation = suspensionDef.lowerTranslation;
		} else if (translation > suspensionDef.upperTranslation) {
			Settings.debugLogValue("translation.........", translation );
			translation = suspensionDef.upperTranslation;
		}

		// spring-like motor pulling the axle back towards its rest position
		float force = Math.abs(translation * 150);

		// Force grows with travel in either direction: 0.4 gives 60, a reading of -2 clamped to
		// -1.5 gives 225, and 0 gives no force.
		suspensionJoint.setMaxMotorForce(force);

		// Speed opposes the travel, e.g. 0.4 drives at -4 and -1.5 drives at 15, pushing the axle
		// back toward zero.
		speed = -translation * 10;
		suspensionJoint.setMotorSpeed(speed);

	}

	public RevoluteJoint getWheelJoint() {
		return this.wheelJoint;
	}

	public Body getWheelBody() {
		return this.wheelBody;
	}

	public void release() {
		// Hands control to the torque-ramping branch of drive. The joint speed is zeroed directly
		// because that branch never writes it.
		locked = false;
		setMotorSpeed(0);
		getWheelJoint().setMotorSpeed(0);
	}

	public void dispose() {
		
		if(suspensionJoint != null)
			world.destroyJoint(suspensionJoint);
		
		world.destroyJoint(wheelJoint);
		world.destroyBody(axleBody);
		world.destroyBody(wheelBody);
		world.unregisterPhysicsConnector(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(wheelSprite));
		world.unregisterPhysicsConnector(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(axleSprite));

		wheelSprite.dispose();
		axleSprite.dispose();

		scene.detachChild(wheelSprite);
		scene.detachChild(axleSprite);

		wheelSprite = null;
		axleSprite = null;
	}

	public void brake() {
		// With a zero torque ceiling the motor exerts nothing until a later drive call with input
		// sets a torque again.
		getWheelJoint().setMaxMotorTorque(0);
		locked = true;
	}

}
