/*
 * Assembles an army car from a chassis body loaded from armycar.xml and tied to its sprite, two
 * wheels sprung from that chassis, and a seated ragdoll pinned to it. The chassis sprite is
 * attached last. dispose removes the rider before handing the rest to the base class.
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

public class ArmyCar extends Vehicle {

	Ragdoll rider;

	public ArmyCar(BaseGameActivity _activity, Scene _scene, PhysicsWorld _world,
			float _startX, float _startY,
			VertexBufferObjectManager _vertexBufferObjectManager,
			float _accelRate, float _friction, float _density) {
		super(_activity, _scene, _vertexBufferObjectManager, _world, _accelRate, _friction, _density);

		bodySprite = new Sprite(_startX, _startY,
                ClimbHillGame.uiResources.getRegion(3), _vertexBufferObjectManager);
		// A failed load is only printed; construction continues and the chassis body is still
		// looked up.
		try {
			physicsLoader.load(_activity, _world, "armycar.xml", bodySprite,
					false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		chassisBody = physicsLoader.getBody("armycar");

		_world.registerPhysicsConnector(new PhysicsConnector(bodySprite,
				chassisBody, true, true));

		// Only the front wheel gets torqueLimit 200. The rear wheel gets 0, which Wheel.drive
		// raises to 50 going forward and leaves at 0 in reverse.
		setFrontWheel(new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 10f,
				_startY + 50f, 75, ClimbHillGame.uiResources.getRegion(56), 200f,
				_friction, 0.5f, _accelRate));

		rearWheel = new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 200f,
				_startY + 50f, 75, ClimbHillGame.uiResources.getRegion(56), 0f,
				_friction, 0.5f, _accelRate);

		rider = new Ragdoll(_activity, _scene, _world,
				_vertexBufferObjectManager);

		rider.placeSimple(chassisBody, bodySprite.getX() + 25,
				bodySprite.getY() + 20, 0.8F);
		overlaySprite = rider.getHeadSprite();

		// Attached after the wheels and the rider, so the chassis sprite is drawn over them.
		_scene.attachChild(bodySprite);
		driver = rider;
	}

	@Override
	public void dispose() {
		rider.destroy();
		super.dispose();
	}

}
