/*
 * Assembles a car from a chassis loaded from car1.xml and joined to its sprite, front and rear
 * wheels on that chassis, a seated ragdoll, and a ChainRig given the chassis body and a point 20,
 * 50 from the start. The chassis sprite is attached last, so it draws over the parts added before
 * it.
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

public class Car extends Vehicle {

	Ragdoll rider;
	ChainRig chain;

	public Car(BaseGameActivity _activity, Scene _scene, PhysicsWorld _world, float _startX,
			float _startY, VertexBufferObjectManager _manager, float _accelRate, float _friction, float _density) {
		super(_activity, _scene, _manager, _world, _accelRate, _friction, _density);
		bodySprite = new Sprite(_startX, _startY,
                ClimbHillGame.uiResources.getRegion(46), _manager);

		// An IOException is only printed; the chassis is still looked up under the name rolecar.
		try {
			physicsLoader.load(_activity, _world, "car1.xml", bodySprite,
					false, false);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		chassisBody = physicsLoader.getBody("rolecar");
		_world.registerPhysicsConnector(new PhysicsConnector(bodySprite,
				chassisBody, true, true));

		setFrontWheel(new Wheel(_activity, _scene, _world, _manager, chassisBody,
				_startX + 25, _startY + 62, 50, ClimbHillGame.uiResources.getRegion(54), 200, _friction, 0.6F,
				_accelRate));

		// The rear wheel is denser than the front (0.75 against 0.6) and has torqueLimit 0, so it
		// drives forward only at Wheel's minimum of 50.
		rearWheel = new Wheel(_activity, _scene, _world, _manager, chassisBody,
				_startX + 165, _startY + 62, 50, ClimbHillGame.uiResources.getRegion(54), 0, _friction, 0.75F,
				_accelRate);

		rider = new Ragdoll(_activity, _scene, _world, _manager);
		// Offsets are added to the chassis sprite's position, which still equals the start point
		// here.
		rider.placeSimple(chassisBody, bodySprite.getX() + 20,
				bodySprite.getY() + 40, 0.8F);
		overlaySprite = rider.getHeadSprite();

		chain = new ChainRig(chassisBody, _scene, _startX + 20,
				_startY + 50, _world, _manager);

		_scene.attachChild(bodySprite);
		driver = rider;
	}
	
	@Override
	public void dispose() {
		// The chain and the rider are torn down before the base vehicle they hang on.
		chain.dispose();
		rider.destroy();
		super.dispose();
	}

}
