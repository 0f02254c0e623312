/*
 * A static ice obstacle: a randomly heightened sprite with a Box2D box body built from its bounds,
 * linked by a physics connector and tagged "iceblock"; remove undoes body, connector and sprite.
 */
package com.rennera.terrain;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.rennera.climbhill.ClimbHillGame;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.ui.activity.BaseGameActivity;

public class IceBlock {
	final Ground ground;
	Body body;
	FixtureDef fixtureDef;
	Sprite sprite;

	public IceBlock(Ground g, float x, float y, Scene s, BaseGameActivity a){
		ground = g;

		fixtureDef = new FixtureDef();
		fixtureDef.density = 0.3f;
		fixtureDef.friction = 0.5f;

		sprite = new Sprite(x, y, ClimbHillGame.getTextureRegion(28), g.vertexManager);
		// Math.random lies in [0,1), so the vertical scale falls in [0.8, 1.2).
		sprite.setScaleY(((float)Math.random()*0.4f)+0.8f);
		sprite.setY(sprite.getY()-35.0f);
		// Add a physics shape
		body = PhysicsFactory.createBoxBody(g.physicsWorld, sprite, BodyType.StaticBody, fixtureDef);
		g.physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));
		body.setUserData("iceblock");

		// Detaching and reattaching the meshes puts them after the sprite in child order, so they
		// draw over it.
		s.detachChild(g.topMesh);
		s.detachChild(g.bottomMesh);
		s.attachChild(sprite);
		s.attachChild(g.topMesh);
		s.attachChild(g.bottomMesh);
	}

	public void remove(Scene s){
		// The connector is looked up by its sprite, so it must still be registered when remove
		// runs.
		ground.physicsWorld.destroyBody(body);
		ground.physicsWorld.unregisterPhysicsConnector(ground.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite));
		s.detachChild(sprite);
	}
}
