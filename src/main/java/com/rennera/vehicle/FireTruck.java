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

/**
 * Vehicle with a head-and-torso rider placed toward the rear of a long chassis.
 */
public class FireTruck extends Vehicle {

	Ragdoll rider;
	// the shared speed cap as it was before this truck scaled it; dispose puts it back
	int savedCap;

	public FireTruck(BaseGameActivity _activity, Scene _scene, PhysicsWorld _world,
			float _startX, float _startY,
			VertexBufferObjectManager _vertexBufferObjectManager,
			float _accelRate, float _friction, float _density) {

		// The parent gets accelRate / 1.5, but the wheels below get the unscaled value as
		// speedStep. GameConfig.baseReward is static and caps every Wheel's speed. The truck divides
		// it with int truncation, e.g. 30 -> 20, and dispose restores it.
		super(_activity, _scene, _vertexBufferObjectManager, _world,
				_accelRate / 1.5F, _friction, _density);

		// scale down the shared wheel motor speed cap
		savedCap = GameConfig.baseReward;
		GameConfig.baseReward = (int) (GameConfig.baseReward / 1.5F);

		bodySprite = new Sprite(_startX, _startY,
				ClimbHillGame.uiResources.getRegion(22), _vertexBufferObjectManager);
		try {
			physicsLoader.load(_activity, _world, "firetruck.xml", bodySprite,
					false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		chassisBody = physicsLoader.getBody("firetruck");

		_world.registerPhysicsConnector(new PhysicsConnector(bodySprite,
				chassisBody, true, true));

		// Wheels sit 276 px apart, with front torqueLimit 200 and rear 0.
		setFrontWheel(new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 90f,
				_startY + 115f, 65, ClimbHillGame.uiResources.getRegion(54),
				200f, _friction, 0.6f, _accelRate));

		rearWheel = new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 366f,
				_startY + 115f, 65f, ClimbHillGame.uiResources.getRegion(54),
				0F, _friction, 0.8f, _accelRate);

		rider = new Ragdoll(_activity, _scene, _world,
				_vertexBufferObjectManager);

		// Rider placed 312,70 px from the chassis sprite at 0.7 scale.
		rider.placeSimple(chassisBody, bodySprite.getX() + 312,
				bodySprite.getY() + 70, 0.7F);
		overlaySprite = rider.getHeadSprite();
		// Attached after the rider, so the chassis draws over it.
		_scene.attachChild(bodySprite);
		driver = rider;
	}

	@Override
	public void dispose() {
		rider.destroy();
		super.dispose();
		GameConfig.baseReward = savedCap;
	}

}
