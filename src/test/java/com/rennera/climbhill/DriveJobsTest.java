/*
 * End-to-end Robolectric tests of driving. Each test launches the game through GameDriver, picks a
 * vehicle and a stage by touching layout points, then advances the main looper clock and checks
 * physics bodies, Settings, HUD, camera and terrain streaming. startRun is the shared entry point
 * and stores driver, which vehicle(), connectors(), chassisX() and firstSegment() all read, so
 * those helpers work only after startRun. Before launch, tests write lock flags into the "setting"
 * preferences. Tests that launch more than once tear the previous activity down through
 * driver.controller before the next startRun.
 */
package com.rennera.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.physics.box2d.Body;
import com.rennera.terrain.Ground;
import com.rennera.vehicle.Vehicle;

import org.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 11, 12, 13 and 16 (JOBS.md), each played from launch through touches, keys and the clock. */
@RunWith(RobolectricTestRunner.class)
public class DriveJobsTest {
	/**
	 * Layout coordinates, as {x, y}, of the stage 1 and stage 4 icons on the stage screen.
	 */
	static final float[] STAGE1 = {190, 437};
	static final float[] STAGE4 = {820, 386};

	GameDriver driver;

	/**
	 * commit writes synchronously, so the value is stored before the next launch reads it. Used to
	 * clear vehiclelock and stagelock flags.
	 */
	static void seed(String key, boolean value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putBoolean(key, value).commit();
	}

	/** From launch: carousel to the vehicle, NEXT, the stage icon, START. */
	ClimbHillGame startRun(int vehicle, float[] stage) {
		// Two seconds of looper time let the splash give way to the vehicle screen.
		driver = new GameDriver().launch().waitSeconds(2);
		// Each drag moves the carousel at most four vehicles, 200 layout units per vehicle. For
		// example, vehicle 7 starts with left = 6: one drag of 800 (1100 to 300), then left = 2
		// gives a drag of 400. Vehicle 1 needs no drag.
		for (int left = vehicle - 1; left > 0; left -= 4) {
			int step = Math.min(left, 4);
			driver.drag(1100, 300, 1100 - 200 * step, 300).waitSeconds(0.5f);
		}
		// The taps go to NEXT, then the stage icon, then START. The half-second wait lets the game
		// scene become the engine's scene.
		driver.tap(990, 530).tap(stage[0], stage[1]).tap(990, 580).waitSeconds(0.5f);
		ClimbHillGame game = driver.game();
		assertSame(game.gameWorld.getScene(), game.mEngine.getScene());
		assertEquals(vehicle, game.settings.vehicleCode);
		// 1118 is also the state job13 expects after RESUME, REPEAT and EXIT.
		assertEquals(1118, game.settings.getState());
		return game;
	}

	Vehicle vehicle() {
		return driver.game().gameWorld.getVehicle();
	}

	PhysicsConnectorManager connectors() {
		return driver.game().gameWorld.physicsWorld.getPhysicsConnectorManager();
	}

	float chassisX() {
		return vehicle().getChassisBody().getPosition().x;
	}

	/**
	 * job11 takes a value above 1 as the sign that segments behind the car were dropped.
	 */
	int firstSegment() {
		return ((Ground) driver.game().gameWorld.terrain.getLeftSegments().get(0)).getIndex();
	}

	@Test
	public void job11DriveARun() {
		ClimbHillGame game = startRun(1, STAGE1);
		GameScene world = game.gameWorld;
		float x0 = chassisX();
		int built = world.terrain.leftCount;
		float camera0 = game.camera.getCenterX();
		// Holds the right-hand drive control for 9 s of looper time before checking position,
		// pose, distance, fuel, gauge, camera zoom and streaming.
		driver.press(1090, 450).waitSeconds(9);
		assertTrue("moved right", chassisX() > x0 + 50);
		assertTrue("upright", Math.abs(vehicle().getChassisBody().getAngle()) < 1);
		assertTrue("distance grew", game.settings.distance > 30);
		assertTrue("distance shown", world.hud.peakScore > 30);
		assertTrue("best follows", game.settings.bestDistance >= game.settings.distance - 1);
		// Nine seconds of driving must leave fuel between 0.8 and 0.9. The HUD gauge's y scale
		// must equal the fuel value to 0.001.
		assertTrue("fuel burns", game.settings.getFuel() < 0.9f && game.settings.getFuel() > 0.8f);
		assertEquals(game.settings.getFuel(), world.hud.gaugeBar.getScaleY(), 0.001f);
		assertTrue("camera follows", game.camera.getCenterX() > camera0 + 1500);
		assertTrue("zooms out", world.zoom < 1);
		assertTrue("streamed ahead", world.terrain.leftCount > built + 3);
		assertTrue("dropped behind", firstSegment() > 1);
		driver.release(1090, 450);
		// the left control brakes, then reverses
		float x = chassisX();
		// Pressing the left control after release brakes first and then reverses, so after 4 s the
		// speed is below -2 and the chassis is behind x.
		driver.press(185, 450).waitSeconds(4);
		assertTrue("reverses", vehicle().getSpeed() < -2);
		assertTrue(chassisX() < x);
	}

	@Test
	public void job11EveryVehicleDrivesOnStage1() {
		// Clears the lock flags of vehicles 2 to 9 before the first launch, so every carousel pick
		// can start a run.
		for (int i = 2; i <= 9; i++) {
			seed("vehiclelock" + i, false);
		}
		Class<?> previous = null;
		for (int k = 1; k <= 9; k++) {
			ClimbHillGame game = startRun(k, STAGE1);
			// Each vehicle code must build a Vehicle of a different class than the previous pick.
			assertNotSame(previous, vehicle().getClass());
			previous = vehicle().getClass();
			float x0 = chassisX();
			int built = game.gameWorld.terrain.leftCount;
			driver.press(1090, 450).waitSeconds(4);
			assertTrue("vehicle " + k + " moves right", chassisX() > x0 + 20);
			assertTrue("vehicle " + k + " upright", Math.abs(vehicle().getChassisBody().getAngle()) < 1);
			assertTrue("vehicle " + k + " distance", game.settings.distance > 10);
			assertTrue("vehicle " + k + " streams", game.gameWorld.terrain.leftCount > built);
			driver.release(1090, 450);
			// the rider's parts weigh by their set density
			Body head = connectors().findPhysicsConnectorByShape(vehicle().getOverlaySprite()).getBody();
			// resetMassData recomputes mass from the fixtures' densities. A mass set some other
			// way would come back different and miss the 1e-6 tolerance.
			float mass = head.getMass();
			head.resetMassData();
			assertEquals("vehicle " + k + " rider", mass, head.getMass(), 1e-6f);
			// REPEAT: the old vehicle leaves no connector or speed cap behind
			int count = connectors().size();
			int cap = GameConfig.baseReward;
			// (1232, 40) is the pause button and (640, 150) is REPEAT in the pause overlay, the
			// same points job13 uses. The connector count and the static field must match their
			// values from before the rebuild.
			driver.tap(1232, 40).tap(640, 150);
			assertEquals("vehicle " + k + " connectors", count, connectors().size());
			assertEquals("vehicle " + k + " cap", cap, GameConfig.baseReward);
			// Destroys this activity so the next startRun launches a fresh one.
			driver.controller.pause().stop().destroy();
		}
	}

	@Test
	public void job12RunEnds() {
		// Vehicle 3 on stage 4 needs both lock flags cleared.
		seed("vehiclelock3", false);
		seed("stagelock4", false);
		ClimbHillGame game = startRun(3, STAGE4);
		// Textures of this run's backdrop and terrain, kept so they can be checked as unloaded
		// once the next run has started.
		ITexture[] textures = {game.gameWorld.backdrop.sprite.getTextureRegion().getTexture(),
				game.gameWorld.terrain.dirtRegion.getTexture(), game.gameWorld.terrain.fillRegion.getTexture()};
		// left alone, the tank runs dry (fuel burns every frame) and the run ends once
		driver.waitSeconds(86);
		// After 86 s with no input the tank is empty: gasOut is set and the state moves to 1110,
		// the value both endings in this test reach.
		assertTrue(game.settings.gasOut);
		assertEquals(1110, game.settings.getState());
		// 3.5 s lets the result overlay replace the HUD and finish sliding in before the screen
		// text is read.
		driver.waitSeconds(3.5f);
		String screen = driver.screen();
		assertSame(game.gameWorld.resultScene.getScene(), game.gameWorld.getScene().getChildScene());
		// Each line is matched with its quotes, so the text must appear exactly. Coins and stunt
		// counts are zero because no gas was given.
		for (String line : new String[] {"\"gas out\"", "\"Distance  " + game.settings.distance + "m\"", "\"best  ", "\"get coin  0\"",
				"\"back flip times  0\"", "\"flip times  0\"", "\"airTimes  0\""}) {
			assertTrue(line, screen.contains(line));
		}
		// continue: back to the garage
		driver.waitSeconds(1).tap(640, 610);
		assertSame(game.garageScene.getScene(), game.mEngine.getScene());
		// again, holding the drive control: the rider tips back onto his head on the moon
		driver.tap(990, 580).waitSeconds(0.5f).press(1090, 450);
		// By now each texture of the previous run must be unloaded.
		for (ITexture texture : textures)
			assertFalse(game.getTextureManager().hasTextureBeenLoaded(texture));
		// Polls in 0.1 s steps, for up to 20 s, while the state stays 1118. The loop stops as soon
		// as the run ends.
		for (int i = 0; i < 200 && game.settings.getState() == 1118; i++) {
			driver.waitSeconds(0.1f);
		}
		driver.release(1090, 450);
		// gasOut stays false, which tells this ending apart from the empty-tank one.
		assertFalse(game.settings.gasOut);
		assertEquals(1110, game.settings.getState());
		// 3 s later the overlay, its lines sliding in over 2.4 s
		driver.waitSeconds(2.8f);
		// At 2.8 s the HUD is still the child scene. By 3.2 s the result overlay has replaced it.
		assertSame(game.gameWorld.hud.getScene(), game.gameWorld.getScene().getChildScene());
		driver.waitSeconds(0.4f);
		assertSame(game.gameWorld.resultScene.getScene(), game.gameWorld.getScene().getChildScene());
		// 2.5 s more lets the 2.4 s slide-in finish before the screen is read.
		driver.waitSeconds(2.5f);
		int distance = game.settings.distance;
		assertTrue(distance > 0);
		screen = driver.screen();
		assertTrue(screen.contains("\"driver down\""));
		assertTrue(screen.contains("\"Distance  " + distance + "m\""));
		int best = game.settings.bestDistance;
		// The best distance is stored under "best4" for this stage 4 run and may trail the run's
		// distance by 1.
		assertTrue(best >= distance - 1 && best == Settings.loadInt("best4", 0));
		assertTrue(screen.contains("\"best  " + best + "m\""));
		driver.waitSeconds(1).tap(640, 610);
		assertSame(game.garageScene.getScene(), game.mEngine.getScene());
		// The garage labels must show the stored best and the stored coin balance.
		assertEquals(best + "m", game.garageScene.bestText.getText().toString());
		assertEquals(String.valueOf(Settings.loadInt("coin", 0)), game.garageScene.coinText.getText().toString());
	}

	@Test
	public void job13Pause() {
		ClimbHillGame game = startRun(1, STAGE1);
		GameScene world = game.gameWorld;
		// Drives for 2 s first so the chassis is moving when the pause comes.
		driver.press(1090, 450).waitSeconds(2).release(1090, 450);
		// the pause button: overlay shown, the world stands still
		driver.tap(1232, 40);
		// 1112 is the state set by both the pause button and the back key.
		assertEquals(1112, game.settings.getState());
		assertSame(world.pauseScene.getScene(), world.getScene().getChildScene());
		float x = chassisX();
		// The chassis x after one paused second must match to within 1e-4.
		driver.waitSeconds(1);
		assertEquals(x, chassisX(), 0.0001f);
		// RESUME
		driver.tap(640, 350);
		// RESUME restores state 1118 and puts the HUD back as the child scene.
		assertEquals(1118, game.settings.getState());
		assertSame(world.hud.getScene(), world.getScene().getChildScene());
		// the back key toggles
		driver.back();
		assertSame(world.pauseScene.getScene(), world.getScene().getChildScene());
		driver.back();
		assertEquals(1118, game.settings.getState());
		assertSame(world.hud.getScene(), world.getScene().getChildScene());
		// to the background and back: paused
		driver.pause().resume();
		// Coming back from the background leaves the run paused rather than resuming it.
		assertEquals(1112, game.settings.getState());
		assertSame(world.pauseScene.getScene(), world.getScene().getChildScene());
		// REPEAT: a fresh run from the start
		Vehicle old = vehicle();
		// (640, 150) is REPEAT. It must build a new Vehicle object and reset distance to 0.
		driver.tap(640, 150);
		assertNotSame(old, vehicle());
		assertEquals(1118, game.settings.getState());
		assertEquals(0, game.settings.distance);
		assertSame(world.hud.getScene(), world.getScene().getChildScene());
		// EXIT: the overlay goes and a fresh run of the stage starts (restartLevel)
		driver.press(1090, 450).waitSeconds(2).release(1090, 450).tap(1232, 40);
		old = vehicle();
		// (640, 550) is EXIT.
		driver.tap(640, 550);
		assertNotSame(old, vehicle());
		assertEquals(1118, game.settings.getState());
		assertEquals(0, game.settings.distance);
		assertSame(world.getScene(), game.mEngine.getScene());
		assertSame(world.hud.getScene(), world.getScene().getChildScene());
		x = chassisX();
		// The new run must still answer the drive control.
		driver.press(1090, 450).waitSeconds(2);
		assertTrue(chassisX() > x + 5);
	}

	@Test
	public void job16FirstRunTutorial() {
		ClimbHillGame game = startRun(1, STAGE1);
		HudScene hud = game.gameWorld.hud;
		// The hint text and the finger image appear without any input.
		driver.waitSeconds(1);
		assertTrue(driver.screen().contains("\"Press to go!\""));
		assertTrue(driver.screen().contains("gfx/finger.png"));
		assertTrue(Settings.loadBoolean("firstrun", true));
		// The first press stores firstrun as false and hides the finger at once. The text's alpha
		// is zero a second later.
		driver.press(1090, 450);
		assertFalse(Settings.loadBoolean("firstrun", true));
		assertEquals(0, hud.fingerSprite.getAlpha(), 0);
		driver.waitSeconds(1);
		assertEquals(0, hud.pressText.getAlpha(), 0);
		driver.release(1090, 450);
		driver.controller.pause().stop().destroy();
		// never again
		game = startRun(1, STAGE1);
		// A later run's HUD does not create the finger sprite at all.
		assertNull(game.gameWorld.hud.fingerSprite);
		assertFalse(driver.screen().contains("Press to go!"));
	}
}
