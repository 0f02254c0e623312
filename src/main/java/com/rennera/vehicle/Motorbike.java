/*
 * Assembles the motorbike from a chassis loaded from yueye.xml, two wheels 64 wide, and a full
 * ragdoll whose hands, torso and foot are jointed to the chassis. Unlike the other vehicles, the
 * chassis sprite is attached before the wheels and the rider, so they draw over it.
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

public class Motorbike extends Vehicle {

	Ragdoll rider;

	public Motorbike(BaseGameActivity _activity, Scene _scene, PhysicsWorld _world, float _startX,
			float _startY, VertexBufferObjectManager _vertexBufferObjectManager, float _accelRate, float _friction, float _density) {

		super(_activity, _scene, _vertexBufferObjectManager, _world, _accelRate, _friction, _density);

		// The rider's sprites are created here but stay out of the scene until placeFull runs.
		rider = new Ragdoll(_activity, _scene, _world, _vertexBufferObjectManager);

		bodySprite = new Sprite(_startX, _startY,
                ClimbHillGame.uiResources.getRegion(58), _vertexBufferObjectManager);

		try {
			physicsLoader.load(_activity, _world, "yueye.xml", bodySprite,
					false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}

		chassisBody = physicsLoader.getBody("yueye");

		_world.registerPhysicsConnector(new PhysicsConnector(bodySprite,
				chassisBody, true, true));

		_scene.attachChild(bodySprite);
		
		setFrontWheel(new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX - 1f,
				_startY + 87f, 64f, ClimbHillGame.uiResources.getRegion(56),
				200f, _friction, 0.4f, _accelRate));

		rearWheel = new Wheel(_activity, _scene, _world,
				_vertexBufferObjectManager, chassisBody, _startX + 149f,
				_startY + 87f, 64f, ClimbHillGame.uiResources.getRegion(56),
				0f, _friction, 0.6f, _accelRate);

		// placeFull runs after the chassis body exists, because three of its joints connect to it;
		// the offsets are the chassis sprite's unshifted position.
		rider.placeFull(_scene, chassisBody, bodySprite.getX(),
				bodySprite.getY());
		
		overlaySprite = rider.getHeadSprite();
		driver = rider;
	}

	@Override
	public void dispose() {
		// The rider's joints to the chassis are removed before super.dispose runs.
		rider.destroy();
		super.dispose();
	}
	
	

}
