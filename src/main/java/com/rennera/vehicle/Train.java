/*
 * Assembles a train from a chassis loaded from huoche.xml, a seated ragdoll placed before the
 * wheels, two wheels, and two dynamic boxes placed over the chassis with no joints. The chassis
 * sprite is attached last, so it draws over the boxes and the rider. dispose removes the rider,
 * then the boxes' bodies, connectors and sprites, and then calls the base class.
 */
package com.rennera.vehicle;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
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

public class Train extends Vehicle {

	Ragdoll rider;
	Sprite box1Sprite, box2Sprite;
	Body box1Body, box2Body;

	public Train(BaseGameActivity _activity, Scene _scene, PhysicsWorld _world,
			float _startX, float _startY,
			VertexBufferObjectManager _vertexBufferObjectManager, float _accelRate, float _friction, float _density) {

		super(_activity, _scene, _vertexBufferObjectManager, _world, _accelRate, _friction, _density);

		// chassis body
		bodySprite = new Sprite(_startX, _startY,
                ClimbHillGame.uiResources.getRegion(27), _vertexBufferObjectManager);

		try {
			physicsLoader.load(_activity, _world, "huoche.xml", bodySprite,
					false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		chassisBody = physicsLoader.getBody("huoche");

		_world.registerPhysicsConnector(new PhysicsConnector(bodySprite,
				chassisBody, true, true));

		rider = new Ragdoll(_activity, _scene, _world,
				_vertexBufferObjectManager);
		// The rider can be placed before the wheels exist because placeSimple joins it only to the
		// chassis body.
		rider.placeSimple(chassisBody, bodySprite.getX() + 125,bodySprite.getY() + 70, 0.65F);
		driver = rider;

		// front wheel
		setFrontWheel(new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 25f,
				_startY + 115, 50f, ClimbHillGame.uiResources.getRegion(55),
				200f, _friction, 0.8f, _accelRate));
		// rear wheel
		rearWheel = new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 215f,
				_startY + 115, 50f, ClimbHillGame.uiResources.getRegion(55),
				0f, _friction, 1f, _accelRate);

		// two loose box bodies, not jointed to the chassis
		box1Sprite = new Sprite(_startX + 40f, _startY + 40f,
                ClimbHillGame.getTextureRegion(7), _vertexBufferObjectManager);
		// The boxes take their region from ClimbHillGame.getTextureRegion rather than from
		// uiResources.
		box2Sprite = new Sprite(_startX + 120f, _startY + 50f,
                ClimbHillGame.getTextureRegion(7), _vertexBufferObjectManager);

		// Both boxes share one fixture definition: light (density 0.1) with some bounce
		// (restitution 0.3).
		FixtureDef boxFixtureDef = new FixtureDef();
		boxFixtureDef.density = 0.1f;
		boxFixtureDef.friction = 0.5f;
		boxFixtureDef.restitution = 0.3f;

		box1Body = PhysicsFactory.createBoxBody(_world, box1Sprite,
				BodyType.DynamicBody, boxFixtureDef);
		box2Body = PhysicsFactory.createBoxBody(_world, box2Sprite,
				BodyType.DynamicBody, boxFixtureDef);

		// The connectors keep each box sprite following its body's position and rotation.
		_world.registerPhysicsConnector(new PhysicsConnector(box1Sprite,
				box1Body, true, true));
		_world.registerPhysicsConnector(new PhysicsConnector(box2Sprite,
				box2Body, true, true));

		_scene.attachChild(box1Sprite);
		_scene.attachChild(box2Sprite);

		overlaySprite = rider.getHeadSprite();

		_scene.attachChild(bodySprite);
	}

	@Override
	public void dispose() {

		rider.destroy();
		// Uses the base class's physicsWorld and scene fields, because the constructor's arguments
		// are not kept here.
		physicsWorld.destroyBody(box1Body);
		physicsWorld.destroyBody(box2Body);
		// Connectors are looked up by sprite and unregistered before the sprites are disposed and
		// detached.
		physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(box1Sprite));
		physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(box2Sprite));
		box1Sprite.dispose();
		box2Sprite.dispose();

		scene.detachChild(box1Sprite);
		scene.detachChild(box2Sprite);
		// The base teardown runs last, after everything this class added.
		super.dispose();
	}

}
