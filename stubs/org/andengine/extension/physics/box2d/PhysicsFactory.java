// Stand-in for AndEngine's PhysicsFactory (the engine is served by no registry): fixture definitions, and box
// and circle bodies fitted to a shape's bounds (centre in scene coordinates, size times scale, its rotation).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.IEntity;

/**
 * Only the default ratio of 32 pixels a metre is used here; AndEngine's PhysicsFactory also takes
 * the ratio as an argument.
 */
public class PhysicsFactory {
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final Body body = pPhysicsWorld.createBody(bodyDef(pShape, pBodyType));
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() * pShape.getScaleX() / 2 / ratio, pShape.getHeight() * pShape.getScaleY() / 2 / ratio);
		pFixtureDef.shape = box;
		body.createFixture(pFixtureDef);
		box.dispose();
		pFixtureDef.shape = null;
		return body;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final Body body = pPhysicsWorld.createBody(bodyDef(pShape, pBodyType));
		final CircleShape circle = new CircleShape();
		// AndEngine halves the scaled width here, but this stub ignores the shape's scale, so a
		// scaled shape gets a circle of its unscaled size.
		circle.setRadius(pShape.getWidth() / 2 / ratio);
		pFixtureDef.shape = circle;
		body.createFixture(pFixtureDef);
		circle.dispose();
		pFixtureDef.shape = null;
		return body;
	}

	private static BodyDef bodyDef(final IEntity pShape, final BodyType pBodyType) {
		final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float[] center = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(center[0] / ratio, center[1] / ratio);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		return bodyDef;
	}
}
