/*
 * Robolectric tests of the menu screens. Each test launches the game through GameDriver and acts
 * through taps, drags and the back key at layout points, then reads scenes, on-screen text,
 * Settings and stored preferences. seed writes an int, such as a coin balance, into the "setting"
 * preferences before launch. menu() reads the static ClimbHillGame.menuManager rather than the
 * activity. The exit test installs a SecurityManager that turns System.exit into an exception the
 * test can catch.
 */
package com.rennera.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu jobs (JOBS.md 1-5, 10, 14, 15, 17), each run from launch through touches and keys. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	// layout points: NEXT, SHARE, sound toggle, stage 1 icon, garage SHARE, START; dialog buttons
	static final int[] NEXT = {990, 530}, SHARE = {640, 520}, SOUND = {1220, 40}, STAGE1 = {190, 437},
			GARAGE_SHARE = {640, 580}, START = {990, 580}, UNLOCK = {465, 475}, CANCEL = {810, 475};

	/**
	 * JUnit builds a new instance for each test, so each test gets its own driver.
	 */
	GameDriver d = new GameDriver();

	/**
	 * commit writes synchronously, so the launch that follows sees the value.
	 */
	static void seed(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putInt(key, value).commit();
	}

	GameDriver tap(int[] p) {
		return d.tap(p[0], p[1]);
	}

	LevelSelectScene menu() {
		return ClimbHillGame.menuManager;
	}

	/**
	 * Two seconds cover the splash, as launchShowsVehicleScreen checks.
	 */
	GameDriver toVehicleScreen() {
		return d.launch().waitSeconds(2);
	}

	@Test
	public void launchShowsVehicleScreen() {
		d.launch();
		// Right after launch, before any wait, the splash image is on screen.
		assertTrue(d.screen().contains("gfx/splash.png"));
		d.waitSeconds(2);
		assertSame(menu().getScene(), d.game().mEngine.getScene());
		String screen = d.screen();
		// Labels are matched with their quotes, so the spelling must match exactly as shown.
		for (String s : new String[] {"SELECT VEHICEL", "MORE", "SHARE", "NEXT"})
			assertTrue(s, screen.contains("\"" + s + "\""));
		assertEquals(9, menu().vehicles.size());
		for (int i = 0; i < 9; i++) {
			Vehicle v = (Vehicle) menu().vehicles.get(i);
			assertSame(menu().getScene(), v.sprite.getParent());
			assertEquals(GameConfig.vehicleNames[i], v.nameText.getText().toString());
		}
		assertTrue(ClimbHillGame.resourceHub.menuMusic.isPlaying());
	}

	@Test
	public void dailyBonusOncePerDay() {
		toVehicleScreen();
		// The first launch grants 10000 coins. A relaunch right after leaves the balance unchanged
		// and shows no bonus text.
		assertEquals(10000, Settings.loadInt("coin", 0));
		assertTrue(d.screen().contains("Bonus for today +10000"));
		assertEquals("10000", menu().coinText.getText().toString());
		d.relaunch().waitSeconds(2);
		assertEquals(10000, Settings.loadInt("coin", 0));
		assertFalse(d.screen().contains("Bonus for today"));
	}

	@Test
	public void carouselDragSnapsToNearest() {
		toVehicleScreen();
		// A 210-unit drag to the left, then 4 s of settling, snaps the carousel to vehicle 2 with
		// offset exactly 2. The centred sprite has scale 1 and its neighbour has scale 8/9.
		d.drag(640, 300, 430, 300).waitSeconds(4);
		assertEquals(2, menu().selectedVehicle);
		assertEquals(2f, menu().carouselOffset, 0);
		Vehicle v2 = (Vehicle) menu().vehicles.get(1);
		assertEquals(640, v2.sprite.getX() + v2.sprite.getWidth() / 2, 2);
		assertEquals(1f, v2.sprite.getScaleX(), 1e-4);
		assertEquals(8f / 9, ((Vehicle) menu().vehicles.get(0)).sprite.getScaleX(), 1e-4);
	}

	@Test
	public void unlockVehicle() {
		// The seeded 300000 becomes 310000 before spending because launch adds the 10000 bonus, so
		// after the 216000 unlock the balance is 94000.
		seed("coin", 300000);
		toVehicleScreen();
		// A 200-unit drag selects vehicle 2. NEXT on a locked vehicle opens the unlock dialog
		// instead of moving on.
		d.drag(640, 300, 440, 300);
		tap(NEXT);
		assertSame(menu().unlockDialog.menu, menu().getScene().getChildScene());
		assertEquals("Unlock cost: 216000 coins", menu().unlockDialog.costText.getText().toString());
		// Buying closes the dialog, takes the cost and stores vehiclelock2 as false.
		tap(UNLOCK);
		assertNull(menu().getScene().getChildScene());
		assertEquals(310000 - 216000, Settings.loadInt("coin", 0));
		assertFalse(Settings.loadBoolean("vehiclelock2", true));
		assertFalse(((Vehicle) menu().vehicles.get(1)).locked);
		// a locked vehicle with too few coins: the dialog says so, has no UNLOCK; CANCEL closes
		d.drag(640, 300, 440, 300).waitSeconds(3).tap(640, 300);
		assertEquals("Not enough coins!", menu().unlockDialog.costText.getText().toString());
		// Tapping UNLOCK does nothing here because the button is detached and unregistered, so the
		// dialog stays open.
		tap(UNLOCK);
		assertSame(menu().unlockDialog.menu, menu().getScene().getChildScene());
		tap(CANCEL);
		assertNull(menu().getScene().getChildScene());
		assertEquals(94000, Settings.loadInt("coin", 0));
		assertTrue(((Vehicle) menu().vehicles.get(2)).locked);
		// Dragging back to vehicle 2, now unlocked, and tapping it leads to the level select
		// scene, whose coin label shows the remaining 94000.
		d.drag(640, 300, 840, 300).waitSeconds(3).tap(640, 300);
		assertEquals("94000", d.game().levelSelectScene.coinText.getText().toString());
	}

	@Test
	public void soundToggleOnMenuScreens() {
		toVehicleScreen();
		// Each tap flips the stored "sound" flag and the menu music. The icon's alpha is 1 while
		// muted and 0 while sound is on.
		tap(SOUND);
		assertFalse(Settings.loadBoolean("sound", true));
		assertFalse(ClimbHillGame.resourceHub.menuMusic.isPlaying());
		assertEquals(1f, menu().soundToggle.icon.getAlpha(), 0);
		tap(SOUND);
		assertTrue(Settings.loadBoolean("sound", false));
		assertTrue(ClimbHillGame.resourceHub.menuMusic.isPlaying());
		assertEquals(0f, menu().soundToggle.icon.getAlpha(), 0);
		// The same toggle point also works on the stage screen and the garage.
		tap(NEXT);
		tap(SOUND);
		assertFalse(Settings.loadBoolean("sound", true));
		assertFalse(ClimbHillGame.resourceHub.menuMusic.isPlaying());
		tap(STAGE1);
		assertSame(d.game().garageScene.getScene(), d.game().mEngine.getScene());
		tap(SOUND);
		assertTrue(Settings.loadBoolean("sound", false));
		assertTrue(ClimbHillGame.resourceHub.menuMusic.isPlaying());
	}

	/**
	 * Unwraps the chooser that ShareButtonListener.share starts and checks the plain-text send
	 * intent inside it, then returns the shared line.
	 */
	static String sharedLine(Intent chooser) {
		assertNotNull(chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String line = send.getStringExtra(Intent.EXTRA_TEXT);
		assertFalse(line.trim().isEmpty());
		return line;
	}

	@Test
	public void shareFromVehicleScreenAndGarage() {
		toVehicleScreen();
		tap(SHARE);
		sharedLine(shadowOf(d.game()).getNextStartedActivity());
		tap(NEXT);
		tap(STAGE1);
		tap(GARAGE_SHARE);
		// The garage line ends with the best text, which reads "0m" before any run.
		assertTrue(sharedLine(shadowOf(d.game()).getNextStartedActivity()).contains("0m"));
	}

	@Test
	public void backKeyOnEveryScreen() {
		// on the splash, back does nothing
		d.launch().back().waitSeconds(2);
		ClimbHillGame g = d.game();
		assertSame(menu().getScene(), g.mEngine.getScene());
		d.back();
		// Back on the vehicle screen opens the exit dialog. Its CANCEL button is at the same point
		// as the unlock dialog's.
		assertSame(menu().exitDialog.menu, menu().getScene().getChildScene());
		tap(CANCEL);
		tap(NEXT);
		assertSame(g.levelSelectScene.getScene(), g.mEngine.getScene());
		// Back from the stage screen returns to the vehicle screen, and back from the garage
		// returns to the stage screen.
		d.back();
		assertSame(menu().getScene(), g.mEngine.getScene());
		tap(NEXT);
		tap(STAGE1);
		assertSame(g.garageScene.getScene(), g.mEngine.getScene());
		d.back();
		assertSame(g.levelSelectScene.getScene(), g.mEngine.getScene());
		tap(STAGE1);
		tap(START);
		d.waitSeconds(1);
		assertSame(g.gameWorld.getScene(), g.mEngine.getScene());
		// During a run, back pauses with state 1112 and a second back resumes with 1118.
		d.back();
		assertEquals(1112, g.settings.getState());
		assertSame(g.gameWorld.pauseScene.getScene(), g.gameWorld.getScene().getChildScene());
		d.back();
		assertEquals(1118, g.settings.getState());
		assertSame(g.gameWorld.hud.getScene(), g.gameWorld.getScene().getChildScene());
	}

	/**
	 * Thrown from checkExit so that System.exit unwinds into the test instead of ending the JVM.
	 * It carries the exit status.
	 */
	static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	@Test
	public void exitDialog() {
		toVehicleScreen();
		d.back();
		tap(CANCEL);
		assertNull(menu().getScene().getChildScene());
		d.back();
		SecurityManager old = System.getSecurityManager();
		ExitCalled exit = null;
		// checkPermission allows everything so that only exit is intercepted. The previous manager
		// is restored in finally even if the tap throws something else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}
		});
		try {
			// With the exit dialog open, the UNLOCK point hits the dialog's confirm button.
			tap(UNLOCK);
		} catch (ExitCalled e) {
			exit = e;
		} finally {
			System.setSecurityManager(old);
		}
		assertNotNull("EXIT did not end the process", exit);
		assertEquals(0, exit.status);
	}

	@Test
	public void progressKeptOverRelaunch() {
		seed("coin", 300000);
		toVehicleScreen();
		d.drag(640, 300, 440, 300);
		tap(NEXT);
		tap(UNLOCK);
		tap(SOUND);
		// After a relaunch, the coins, the unlocked vehicle, the muted sound and a nonzero
		// signyear must all still be stored.
		d.relaunch().waitSeconds(2);
		assertEquals(94000, Settings.loadInt("coin", 0));
		assertEquals("94000", menu().coinText.getText().toString());
		assertFalse(((Vehicle) menu().vehicles.get(1)).locked);
		assertTrue(((Vehicle) menu().vehicles.get(2)).locked);
		assertFalse(Settings.loadBoolean("sound", true));
		assertEquals(1f, menu().soundToggle.icon.getAlpha(), 0);
		assertNotEquals(0, Settings.loadInt("signyear", 0));
	}
}
