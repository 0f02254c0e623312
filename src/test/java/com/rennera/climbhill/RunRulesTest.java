/*
 * Checks the rules a run depends on: fuel burn and gas-out, distance and best distance, state
 * codes and the pause toggle in GameState, reward thresholds in DistanceTracker, flips and airtime
 * in BonusDisplay, and contact handling in IceBlockContactListener. Before each test, startRun
 * drives the menus into a fresh run of vehicle 1 on stage 1, and the test then sets fields
 * directly and checks the results. For the contact tests, body() adds small boxes to the game's
 * own physics world and contact() pairs their fixtures. Work that the listener posts to the main
 * looper only happens when the test idles that looper.
 */
package com.rennera.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.rennera.vehicle.Vehicle;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the run rests on: GameState, DistanceTracker, BonusDisplay, IceBlockContactListener. */
@RunWith(RobolectricTestRunner.class)
public class RunRulesTest {
	GameDriver driver;
	ClimbHillGame game;
	GameState state;
	/**
	 * Counts the bodies made by body(), so that each new box gets its own x, 10 apart, and no two
	 * test bodies overlap.
	 */
	int bodies;

	/** A run of vehicle 1 on stage 1, started from launch. */
	@Before
	public void startRun() {
		// Waits 2 s for the vehicle screen, then taps NEXT (990,530), the stage 1 icon (190,437)
		// and START (990,580), and gives the run half a second to begin, so each test starts in
		// the driving state 1118.
		driver = new GameDriver().launch().waitSeconds(2).tap(990, 530).tap(190, 437).tap(990, 580).waitSeconds(0.5f);
		game = driver.game();
		// Every test reads and changes this same GameState, the one the running world uses.
		state = game.settings;
	}

	@Test
	public void fuelBurnsByWeightAndGasOutOnceWhileDriving() {
		// With the tank level set to 1, one update from a full tank burns 0.0002. Raising that
		// third argument to 3 halves the burn to 0.0001.
		state.setTuning(0.5f, 1, 1);
		state.refuel();
		state.updateFuel();
		assertEquals(1 - 0.0002f, state.getFuel(), 1e-6f);
		state.setTuning(0.5f, 1, 3);
		state.refuel();
		state.updateFuel();
		assertEquals(1 - 0.0001f, state.getFuel(), 1e-6f);
		// dry while driving: crashed, gas out
		state.fuel = -0.0001f;
		state.updateFuel();
		assertEquals(0, state.getFuel(), 0);
		assertEquals(1113, state.getState());
		assertTrue(state.gasOut);
		// once only: not driving any more
		state.gasOut = false;
		state.updateFuel();
		assertEquals(1113, state.getState());
		assertFalse(state.gasOut);
		state.setState(1112);
		state.updateFuel();
		assertEquals(1112, state.getState());
		assertFalse(state.gasOut);
	}

	@Test
	public void distanceOnlyGrowsAndBestIsKeptPerLevel() {
		// updateDistance keeps the larger value, so 40 followed by 25 leaves 40.
		state.distance = 0;
		state.updateDistance(40);
		state.updateDistance(25);
		assertEquals(40, state.distance);
		// With level 3 and a best of 30, saveIfBest raises the best to 40, writes it under "best3"
		// and returns true. A second call returns false because 40 is not above 40.
		state.level = 3;
		state.bestDistance = 30;
		assertTrue(state.saveIfBest());
		assertEquals(40, state.bestDistance);
		assertEquals(40, Settings.loadInt("best3", 0));
		assertFalse(state.saveIfBest());
		// reset reads "best<level>" and starts a fresh run
		state.gasOut = true;
		state.runCoins = 9;
		state.fuel = 0.1f;
		state.reset();
		assertEquals(40, state.bestDistance);
		assertEquals(0, state.distance);
		assertEquals(0, state.runCoins);
		assertFalse(state.gasOut);
		assertEquals(1, state.getFuel(), 0);
		assertEquals(1118, state.getState());
	}

	@Test
	public void stateCodesAndToggleMenu() {
		assertEquals(1110, state.stateReady);
		assertEquals(1112, state.stateMenu);
		assertEquals(1113, state.stateCrashed);
		assertEquals(1118, state.stateDriving);
		GameScene world = game.gameWorld;
		// From driving, toggleMenu switches to menu 1112 and puts the pause scene on top. Calling
		// it again returns to 1118 with the HUD on top.
		world.toggleMenu();
		assertEquals(1112, state.getState());
		assertSame(world.pauseScene.getScene(), world.getScene().getChildScene());
		world.toggleMenu();
		assertEquals(1118, state.getState());
		assertSame(world.hud.getScene(), world.getScene().getChildScene());
		// crashed or ready: unchanged
		for (int code : new int[] {1113, 1110}) {
			state.setState(code);
			world.toggleMenu();
			assertEquals(code, state.getState());
			assertSame(world.hud.getScene(), world.getScene().getChildScene());
		}
	}

	@Test
	public void distanceTrackerThresholdsAndRewards() {
		DistanceTracker tracker = game.gameWorld.hud.rewardLevels;
		// From the tenth threshold on, steps of 500 fit both values checked below: 3000 + 500 ×
		// (999 − 9) = 498000.
		int[] first = {300, 600, 800, 1000, 1200, 1500, 1800, 2200, 2500, 3000};
		for (int i = 0; i < first.length; i++) {
			assertEquals(first[i], tracker.thresholds[i]);
		}
		assertEquals(3500, tracker.thresholds[10]);
		assertEquals(498000, tracker.thresholds[999]);
		// The index counts the thresholds at or below the distance: 650 passes 300 and 600, giving
		// 2. 300 itself counts, and 299 counts none.
		tracker.updateIndex(650);
		assertEquals(2, tracker.index);
		tracker.updateIndex(300);
		assertEquals(1, tracker.index);
		tracker.updateIndex(299);
		assertEquals(0, tracker.index);
		// With level 2 and the index at threshold 1000, exactly 1000 pays nothing and 1001 pays
		// 20000, so the distance must pass the threshold. An index of 1000, past the table's end,
		// pays 0 even for 600000.
		state.level = 2;
		tracker.index = 3;
		assertEquals(0, tracker.computeReward(1000));
		assertEquals(20000, tracker.computeReward(1001));
		tracker.index = 1000;
		assertEquals(0, tracker.computeReward(600000));
		// on the HUD: a bonus pays once, names its threshold and moves to the next
		tracker.index = 0;
		state.distance = 301;
		int coins = state.getCoins();
		game.gameWorld.hud.showBonus();
		assertEquals(coins + 2000, state.getCoins());
		assertEquals("300m  BONUS:2000 COINS", game.gameWorld.hud.bonusText.getText().toString());
		assertEquals(1, tracker.index);
		game.gameWorld.hud.showBonus();
		assertEquals(coins + 2000, state.getCoins());
	}

	@Test
	public void flipsCountPastThreeHalfPiAndAirtimePaysOnLanding() {
		BonusDisplay bonus = game.gameWorld.bonusDisplay;
		Body chassis = game.gameWorld.getVehicle().getChassisBody();
		int coins = state.getCoins();
		bonus.reset();
		// 4.6 rad is below 3π/2 (about 4.71), so no flip counts. 4.8 rad is past it but is ignored
		// while update gets false, and counts on the next update(true).
		turn(chassis, 4.6f);
		bonus.update(true);
		assertEquals(0, bonus.frontFlipCount);
		turn(chassis, 4.8f);
		bonus.update(false);
		assertEquals(0, bonus.frontFlipCount);
		bonus.update(true);
		assertEquals(1, bonus.frontFlipCount);
		// After a flip, the reference angle moves a full turn, so staying at 4.8 rad does not
		// count again.
		assertEquals(2 * Math.PI, bonus.lastAngle, 1e-5);
		assertEquals(1, bonus.frontFlipText.getAlpha(), 0);
		bonus.update(true);
		assertEquals(1, bonus.frontFlipCount);
		bonus.reset();
		turn(chassis, -4.8f);
		bonus.update(true);
		assertEquals(1, bonus.backFlipCount);
		assertEquals(-2 * Math.PI, bonus.lastAngle, 1e-5);
		// A front flip and a back flip together have added 2000 coins.
		assertEquals(coins + 2000, state.getCoins());
		// airtime: checked every 50 frames; over 200 above the ground adds 500, paid on landing
		bonus.reset();
		turn(chassis, 0);
		Vehicle vehicle = game.gameWorld.getVehicle();
		float y = vehicle.getBodySprite().getY();
		vehicle.getBodySprite().setY(y - 400);
		for (int i = 0; i < 249; i++) {
			bonus.update(true);
		}
		assertFalse(bonus.airborne);
		bonus.update(true);
		assertTrue(bonus.airborne);
		assertEquals(500, bonus.airtimeBonus);
		assertEquals("AIRTIME BONUS 500", bonus.airtimeText.getText().toString());
		vehicle.getBodySprite().setY(y);
		for (int i = 0; i < 50; i++) {
			bonus.update(true);
		}
		assertFalse(bonus.airborne);
		assertEquals(1, bonus.landingCount);
		assertEquals(0, bonus.airtimeBonus);
		assertEquals(coins + 2500, state.getCoins());
		// pending airtime is paid when bonuses stop
		bonus.airtimeBonus = 1000;
		bonus.update(false);
		assertEquals(2, bonus.landingCount);
		assertEquals(coins + 3500, state.getCoins());
	}

	@Test
	public void contactListenerHeadOnGroundIceBlocksAndLevel8() throws Exception {
		// Only every second contact that passes the checks counts. The crash it causes is posted
		// to the main looper, so the state stays 1118 until the looper idles. The order of the two
		// bodies does not matter.
		IceBlockContactListener listener = game.gameWorld.contactListener;
		Body head = body("head", BodyType.StaticBody);
		Body ground = body("ground", BodyType.StaticBody);
		listener.hitCount = 0;
		// every second checked contact counts; the loss goes through the handler
		listener.postSolve(contact(head, ground), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1118, state.getState());
		listener.postSolve(contact(ground, head), null);
		assertEquals(1118, state.getState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1113, state.getState());
		// ice: a hit block turns dynamic at the next update, becomes a sensor at the next postSolve, and falls
		state.setState(1118);
		listener.hitCount = 0;
		Body ice = body("iceblock", BodyType.StaticBody);
		Body otherIce = body("iceblock", BodyType.StaticBody);
		listener.beginContact(contact(ice, otherIce));
		assertEquals(BodyType.StaticBody, ice.getType());
		listener.beginContact(contact(body(null, BodyType.DynamicBody), ice));
		assertEquals(BodyType.StaticBody, ice.getType());
		driver.waitSeconds(0.02f);
		assertEquals(BodyType.DynamicBody, ice.getType());
		assertSame(ice, listener.iceBodyB);
		// After these two calls, the held block's fixture is a sensor, iceBodyB is cleared and one
		// hit has counted. The block then falls: its y grows by more than 0.5 in half a second.
		listener.postSolve(contact(head, ground), null);
		listener.postSolve(contact(head, ground), null);
		assertTrue(ice.getFixtureList().get(0).isSensor());
		assertNull(listener.iceBodyB);
		assertEquals(1, listener.hitCount);
		float iceY = ice.getPosition().y;
		driver.waitSeconds(0.5f);
		assertTrue(ice.getPosition().y > iceY + 0.5f);
		// other pairs go to the vehicle, except on level 8
		Body wheel = body("wheel1", BodyType.StaticBody);
		Vehicle vehicle = game.gameWorld.getVehicle();
		Field touching = Vehicle.class.getDeclaredField("touchingGround");
		touching.setAccessible(true);
		Field brake = Vehicle.class.getDeclaredField("brakeHeld");
		brake.setAccessible(true);
		brake.setBoolean(vehicle, true);
		state.level = 8;
		listener.hitCount = 1;
		listener.postSolve(contact(wheel, ground), null);
		assertFalse(touching.getBoolean(vehicle));
		state.level = 1;
		listener.hitCount = 1;
		listener.postSolve(contact(wheel, ground), null);
		assertTrue(touching.getBoolean(vehicle));
	}

	static void turn(Body body, float angle) {
		// Keeps the position and sets only the angle, in radians.
		body.setTransform(body.getPosition(), angle);
	}

	/** A small box body far above the track, with the given user data. */
	Body body(String userData, BodyType type) {
		// A 1 × 1 box (half sizes 0.5) at y −100 and x −100, −110, and so on, away from the track,
		// so it meets only what a test passes to the listener. The user data is the name the
		// listener matches, such as "head", "ground", "iceblock" or "wheel1". The shape is
		// disposed once the fixture is made from it.
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(-100 - 10 * bodies++, -100);
		Body body = game.gameWorld.physicsWorld.createBody(def);
		PolygonShape box = new PolygonShape();
		box.setAsBox(0.5f, 0.5f);
		body.createFixture(box, 1);
		box.dispose();
		body.setUserData(userData);
		return body;
	}

	/** A contact between the first fixtures of two bodies, as Box2D reports it. */
	static Contact contact(Body a, Body b) {
		// Built with no world and address 0. Only the two fixture getters are overridden, each
		// returning the first fixture of its body, so the argument order decides which body is A.
		return new Contact(null, 0) {
			@Override
			public Fixture getFixtureA() {
				return a.getFixtureList().get(0);
			}

			@Override
			public Fixture getFixtureB() {
				return b.getFixtureList().get(0);
			}
		};
	}
}
