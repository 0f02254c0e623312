package com.rennera.climbhill;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Ice blocks (user data "iceblock") turn dynamic at the next update after a non-ice body touches
 * them and become sensors at the next postSolve. Otherwise, during play, head-to-ground contact
 * posts message 1113 and other pairs go to the vehicle.
 */
public class IceBlockContactListener implements ContactListener {
	Body iceBodyA;
	Body iceBodyB;
	// back ref
	final GameScene world;

	int hitCount;

	public IceBlockContactListener(GameScene world) {
		this.world = world;
		this.hitCount = 0;
	}

	final void clearBodies() {
		this.iceBodyA = null;
		this.iceBodyB = null;
	}

	// Box2D refuses a type change while the world steps, so it waits for the next update.
	private void dropLater(final Body ice) {
		this.world.game.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				ice.setType(BodyType.DynamicBody);
			}
		});
	}

	@Override
	public void beginContact(Contact contact) {
		final Object fixtureAData = contact.getFixtureA().getBody()
				.getUserData();
		final Object fixtureBData = contact.getFixtureB().getBody()
				.getUserData();
		// Ice touching ice is left alone; only a body with null or other user data wakes a block.
		if (fixtureAData != null && fixtureAData.toString().equals("iceblock")) {
			if (fixtureBData == null) {
				dropLater(contact.getFixtureA().getBody());
				// collect the iceBody
				this.iceBodyA = contact.getFixtureA().getBody();
			}
			else if (!fixtureBData.toString().equals("iceblock")) {
				dropLater(contact.getFixtureA().getBody());
				// collect the iceBody
				this.iceBodyA = contact.getFixtureA().getBody();
			}
		}

		if (fixtureBData != null && fixtureBData.toString().equals("iceblock")) {
			if (fixtureAData == null) {
				dropLater(contact.getFixtureB().getBody());
				this.iceBodyB = contact.getFixtureB().getBody();
			}
			else if (!fixtureAData.toString().equals("iceblock")) {
				dropLater(contact.getFixtureB().getBody());
				// collect the iceBody
				this.iceBodyB = contact.getFixtureB().getBody();
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		// Blocks collected in beginContact are handled at the next postSolve of any contact. That
		// call skips the game checks below.
		if (this.iceBodyA != null || this.iceBodyB != null) {
			// turn collected ice blocks into sensors
			if (this.iceBodyA != null) {
				// Only the first fixture becomes a sensor; after that the block stops colliding.
				this.iceBodyA.getFixtureList().get(0).setSensor(true);
			}
			if (this.iceBodyB != null) {
				this.iceBodyB.getFixtureList().get(0).setSensor(true);
			}
			// clear collected
			clearBodies();
		} else {
			// in-game state
			if (this.world.game.settings.getState() == 1118) {
				// Only every second postSolve during play is examined: calls 1, 3 and 5 return
				// early, while 2, 4 and 6 are checked and reset the counter.
				this.hitCount++;
				if (this.hitCount < 2) {
					return;
				} else if (this.hitCount >= 2) {
					this.hitCount = 0;
				}
					final Object fixtureAData = contact.getFixtureA().getBody()
							.getUserData();
					final Object fixtureBData = contact.getFixtureB().getBody()
							.getUserData();

					// Contacts where either body has no user data are ignored.
					if (fixtureAData != null && fixtureBData != null) {
						if (fixtureAData.toString().equals("head")
								&& fixtureBData.toString()
										.equals("ground")) {

							// The loss is posted to the UI Handler with no delay, so it is handled
							// on the Handler's thread rather than inside the physics step.
							this.world.game.uiHandler.sendEmptyMessageDelayed(
									1113, 0L);
						} else if (fixtureAData.toString()
								.equals("ground")
								&& fixtureBData.toString().equals("head")) {
							// lose code here
							this.world.game.uiHandler.sendEmptyMessageDelayed(
									1113, 0L);

						} else {
							// stage 8 is skipped here
							if (this.world.game.settings.level != 8) {
								// Level 8 never forwards contacts to the vehicle.
								this.world.getVehicle().checkGroundContact(
										fixtureAData, fixtureBData);
							}
						}
					}
			}
		}
	}
}
