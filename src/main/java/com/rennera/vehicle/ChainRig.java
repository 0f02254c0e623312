/*
 * Hangs a chain of five thin dark rectangles from a given body. Each link is hinged to the one
 * above it by a revolute joint with symmetric angle limits. The links' fixtures are sensors, so
 * they give no collision response. The constructor registers the rig as a scene update handler,
 * and each frame pulls the top three joints toward zero angle with motors whose torque and speed
 * scale with the deflection, which gives a damped sway. dispose must be called to unregister the
 * handler and remove the joints, bodies, connectors and rectangles.
 */
package com.rennera.vehicle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ChainRig implements IUpdateHandler {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	PhysicsWorld physicsWorld;
	Scene scene;
	/**
	 * All links are 3 px wide; s1 is 30 tall at positionY, and each later link starts higher (y
	 * minus 20, 30, 40, 50) with heights 23, 13, 13, 13.
	 */
	Rectangle s1, s2, s3, s4, s5;
	Body s1b, s2b, s3b, s4b, s5b;
	/**
	 * j1 joins the host body to s1, and each following joint joins a link to the next one down the
	 * list.
	 */
	RevoluteJoint j1, j2, j3, j4, j5;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public ChainRig (Body body, Scene scene, float positionX, float positionY, PhysicsWorld physicsWorld, VertexBufferObjectManager vertexManager) {
		
		this.physicsWorld = physicsWorld;
		
		this.scene = scene;
		// The rig is registered before any joint exists, yet onUpdate reads j1 to j3, so those
		// must be built before the scene next updates.
		this.scene.registerUpdateHandler(this);
		
		s1 = new Rectangle(positionX, positionY, 3 , 30, vertexManager);
		s2 = new Rectangle(positionX, positionY - 20, 3, 23, vertexManager);
		s3 = new Rectangle(positionX, positionY - 30, 3, 13, vertexManager);
		s4 = new Rectangle(positionX, positionY - 40, 3, 13, vertexManager);
		s5 = new Rectangle(positionX, positionY - 50, 3, 13, vertexManager);
        
		// Each channel is 33/255, about 0.13, which gives a dark grey.
		s1.setColor((float)33/255, (float)33/255, (float)33/255);
		s2.setColor((float)33/255, (float)33/255, (float)33/255);
		s3.setColor((float)33/255, (float)33/255, (float)33/255);
		s4.setColor((float)33/255, (float)33/255, (float)33/255);
		s5.setColor((float)33/255, (float)33/255, (float)33/255);
		
        FixtureDef objectFixtureDef = new FixtureDef();
        // A very low density, so the chain barely loads the host body.
        objectFixtureDef.density = 0.05f;
        objectFixtureDef.friction = 0.5f;
		
		s1b = PhysicsFactory.createBoxBody(physicsWorld, s1, BodyType.DynamicBody, objectFixtureDef);
		s2b = PhysicsFactory.createBoxBody(physicsWorld, s2, BodyType.DynamicBody, objectFixtureDef);
		s3b = PhysicsFactory.createBoxBody(physicsWorld, s3, BodyType.DynamicBody, objectFixtureDef);
		s4b = PhysicsFactory.createBoxBody(physicsWorld, s4, BodyType.DynamicBody, objectFixtureDef);
		s5b = PhysicsFactory.createBoxBody(physicsWorld, s5, BodyType.DynamicBody, objectFixtureDef);
	
		// A box body from PhysicsFactory has one fixture, so index 0 is the whole link.
		s1b.getFixtureList().get(0).setSensor(true);
		s2b.getFixtureList().get(0).setSensor(true);
		s3b.getFixtureList().get(0).setSensor(true);
		s4b.getFixtureList().get(0).setSensor(true);
		s5b.getFixtureList().get(0).setSensor(true);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.s1, this.s1b, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.s2, this.s2b, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.s3, this.s3b, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.s4, this.s4b, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.s5, this.s5b, true, true));
		
		RevoluteJointDef j1Def = new RevoluteJointDef();
		
		// The anchor is s1's centre offset on y by s1's height divided by 64: 30/64 ≈ 0.47 units.
		j1Def.initialize(body, s1b, new Vector2(s1b.getWorldCenter().x, s1b.getWorldCenter().y + (s1.getHeight()/64)));

		j1Def.enableLimit = true;
		j1Def.enableMotor = true;
		// j1 swings ±π/16 (±11.25°); the later joints allow ±30°, ±45°, ±15° and ±15° in turn.
		j1Def.lowerAngle = -(float)Math.PI/16;
		// Mirroring the lower limit keeps every range centred on zero.
		j1Def.upperAngle = -j1Def.lowerAngle;
		
		this.j1 = (RevoluteJoint) physicsWorld.createJoint(j1Def);
		
		RevoluteJointDef j2Def = new RevoluteJointDef();
		
		j2Def.initialize(s1b, s2b, new Vector2(s2b.getWorldCenter().x, s2b.getWorldCenter().y + (s2.getHeight()/64)));
		
		j2Def.enableLimit = true;
		j2Def.enableMotor = true;
		j2Def.lowerAngle = -(float)Math.PI/6;
		j2Def.upperAngle = -j2Def.lowerAngle;
		
		this.j2 = (RevoluteJoint) physicsWorld.createJoint(j2Def);
		
		RevoluteJointDef j3Def = new RevoluteJointDef();
		
		j3Def.initialize(s2b, s3b, new Vector2(s3b.getWorldCenter().x, s3b.getWorldCenter().y + (s3.getHeight()/64)));
		
		j3Def.enableLimit = true;
		j3Def.enableMotor = true;
		j3Def.lowerAngle = -(float)Math.PI/4;
		j3Def.upperAngle = -j3Def.lowerAngle;
		
		this.j3 = (RevoluteJoint) physicsWorld.createJoint(j3Def);
		
		RevoluteJointDef j4Def = new RevoluteJointDef();
		
		j4Def.initialize(s3b, s4b, new Vector2(s4b.getWorldCenter().x, s4b.getWorldCenter().y + (s4.getHeight()/64)));
		
		j4Def.enableLimit = true;
		j4Def.enableMotor = true;
		j4Def.lowerAngle = -(float)Math.PI/12;
		j4Def.upperAngle = -j4Def.lowerAngle;
		
		this.j4 = (RevoluteJoint) physicsWorld.createJoint(j4Def);
		
		RevoluteJointDef j5Def = new RevoluteJointDef();
		
		j5Def.initialize(s4b, s5b, new Vector2(s5b.getWorldCenter().x, s5b.getWorldCenter().y + (s5.getHeight()/64)));
		
		j5Def.enableLimit = true;
		j5Def.enableMotor = true;
		j5Def.lowerAngle = -(float)Math.PI/12;
		j5Def.upperAngle = -j5Def.lowerAngle;
		
		this.j5 = (RevoluteJoint) physicsWorld.createJoint(j5Def);
		
		scene.attachChild(this.s1);
		scene.attachChild(this.s2);
		scene.attachChild(this.s3);
		scene.attachChild(this.s4);
		scene.attachChild(this.s5);
		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	// drives the first three joints back towards their rest angle
	private void updateMotors(){
		
		float j1Angle = this.j1.getJointAngle();
		float j2Angle = this.j2.getJointAngle();
		float j3Angle = this.j3.getJointAngle();
		
		// The torque cap grows with deflection and the speed opposes it. For example, j1 at 0.1
		// rad gets a max torque of 1.0 and a speed of -2 rad/s, while at 0 rad the torque is 0 and
		// the joint hangs free.
		this.j1.setMaxMotorTorque(Math.abs(j1Angle * 10f));
		this.j1.setMotorSpeed(j1Angle * -20f);
		// j2 and j3 use weaker torque gains (4 and 3), and j3 also has a slower speed gain (13),
		// so the lower links swing more loosely.
		this.j2.setMaxMotorTorque(Math.abs(j2Angle * 4f));
		this.j2.setMotorSpeed(j2Angle * -20f);
		this.j3.setMaxMotorTorque(Math.abs(j3Angle * 3f));
		this.j3.setMotorSpeed(j3Angle * -13f);
		
	}
	
	// ===========================================================
	// 	BEGIN OVERRIDDEN
	// ===========================================================

	@Override
	public void onUpdate(float pSecondsElapsed) {
		
		// The motors are refreshed every frame no matter how much time has elapsed.
		this.updateMotors();
		
	}
	
	// ===========================================================
	// 	END OVERRIDDEN
	// ===========================================================
	
	// ===========================================================
	// 	BEGIN PUBLIC
	// ===========================================================
	
	public void dispose() {
		
		// Unregistering first stops onUpdate from reading joints that are destroyed below.
		this.scene.unregisterUpdateHandler(this);
		
		// Joints go before bodies, because Box2D frees a body's joints when the body is destroyed.
		this.physicsWorld.destroyJoint(this.j1);
		this.physicsWorld.destroyJoint(this.j2);
		this.physicsWorld.destroyJoint(this.j3);
		this.physicsWorld.destroyJoint(this.j4);
		this.physicsWorld.destroyJoint(this.j5);
		
		this.physicsWorld.destroyBody(this.s1b);	
		this.physicsWorld.destroyBody(this.s2b);
		this.physicsWorld.destroyBody(this.s3b);
		this.physicsWorld.destroyBody(this.s4b);
		this.physicsWorld.destroyBody(this.s5b);
		// Each connector is looked up by its rectangle, so the rectangles must not be disposed
		// yet.
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.s1));
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.s2));
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.s3));
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.s4));
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.s5));
		
		this.s1.dispose();
		this.s2.dispose();
		this.s3.dispose();
		this.s4.dispose();
		this.s5.dispose();
		
		// Each rectangle is disposed and then detached from the scene.
		this.scene.detachChild(this.s1);
		this.scene.detachChild(this.s2);
		this.scene.detachChild(this.s3);
		this.scene.detachChild(this.s4);
		this.scene.detachChild(this.s5);
		
	}
	
	// ===========================================================
	// 	END PUBLIC
	// ===========================================================

	@Override
	public void reset() {
		
	}
	
}
