// Stand-in for AndEngine's PhysicsConnector (the engine is served by no registry): after each physics step it
// centres its shape on its body (32 pixels a metre) and turns it to the body's angle, as its flags say.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsConnector implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	private final IEntity mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final IEntity pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	public IEntity getShape() {
		return mShape;
	}

	public Body getBody() {
		return mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		if (mUpdatePosition) {
			final Vector2 position = mBody.getPosition();
			mShape.setPosition(position.x * ratio - mShape.getWidth() / 2, position.y * ratio - mShape.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}

	@Override
	public void reset() {
	}
}
