// Stand-in for AndEngine's FixedStepPhysicsWorld (the engine is served by no registry): steps the Box2D world
// in fixed steps of 1/stepsPerSecond, as many as the accumulated elapsed time holds.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while (mSecondsElapsedAccumulator >= mTimeStep) {
			mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
		updatePhysicsConnectors();
	}

	@Override
	public void reset() {
		mSecondsElapsedAccumulator = 0;
	}
}
