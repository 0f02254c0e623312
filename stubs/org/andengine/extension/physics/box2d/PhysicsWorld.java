// Stand-in for AndEngine's PhysicsWorld (the engine is served by no registry): an update handler that steps
// libGDX's Box2D World by the elapsed time, then moves every registered PhysicsConnector's shape. As in the
// engine, destroying a body leaves its connectors registered; their owner unregisters them.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	static {
		Box2D.init();
	}

	protected final World mWorld;
	protected final PhysicsConnectorManager mPhysicsConnectors = new PhysicsConnectorManager();
	protected final int mVelocityIterations;
	protected final int mPositionIterations;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	/** One step of the elapsed time, then the connectors. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
		updatePhysicsConnectors();
	}

	protected void updatePhysicsConnectors() {
		for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(mPhysicsConnectors)) {
			connector.onUpdate(0);
		}
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.remove(pPhysicsConnector);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return mPhysicsConnectors;
	}

	public Body createBody(final BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	/** Destroys the body; Box2D frees its joints with it. */
	public void destroyBody(final Body pBody) {
		mWorld.destroyBody(pBody);
	}

	public Joint createJoint(final JointDef pJointDef) {
		return mWorld.createJoint(pJointDef);
	}

	public void destroyJoint(final Joint pJoint) {
		mWorld.destroyJoint(pJoint);
	}

	public void setGravity(final Vector2 pGravity) {
		mWorld.setGravity(pGravity);
	}

	public void setContactListener(final ContactListener pContactListener) {
		mWorld.setContactListener(pContactListener);
	}

	public int getBodyCount() {
		return mWorld.getBodyCount();
	}

	public int getJointCount() {
		return mWorld.getJointCount();
	}
}
