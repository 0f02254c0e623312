package com.rennera.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the menu jobs rest on: carousel rounding and clamping, unlock price and coins, bonus date. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	GameDriver d = new GameDriver();

	LevelSelectScene menu() {
		return ClimbHillGame.menuManager;
	}

	Vehicle vehicle(int index) {
		return (Vehicle) menu().vehicles.get(index - 1);
	}

	/** Drags the carousel by dx from the centre and returns the vehicle it snaps to. */
	int dragBy(float dx) {
		d.drag(640, 300, 640 + dx, 300);
		assertEquals(menu().selectedVehicle, menu().carouselOffset, 0);
		return menu().selectedVehicle;
	}

	static void seedDate(Calendar c) {
		MenuJobsTest.seed("signyear", c.get(Calendar.YEAR));
		MenuJobsTest.seed("signmonth", c.get(Calendar.MONTH));
		MenuJobsTest.seed("signdate", c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void carouselRoundsToNearestAndClamps() {
		d.launch().waitSeconds(2);
		assertEquals(2, dragBy(-290)); // 2.45 rounds down
		assertEquals(3, dragBy(-110)); // 2.55 rounds up
		assertEquals(2, dragBy(300)); // 1.5 rounds up
		assertEquals(1, dragBy(1000)); // below the first: clamped to 1
		assertEquals(9, dragBy(-3000)); // past the last: clamped to 9
		assertEquals(9, dragBy(-150)); // 9.75 clamped to 9
		d.drag(640, 120, 1000, 120); // outside the vehicles' band: no drag
		assertEquals(9, menu().selectedVehicle);
		// a move under 4 px is a tap: only on the centred vehicle's sprite
		d.waitSeconds(4).drag(640, 300, 642, 300);
		assertEquals(9, menu().selectedVehicle);
		assertSame(menu().unlockDialog.menu, menu().getScene().getChildScene());
		d.tap(810, 475).tap(1000, 300);
		assertNull(menu().getScene().getChildScene());
	}

	@Test
	public void carouselUpdatePlacesScalesAndDims() {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
				.putBoolean("vehiclelock2", false).commit();
		d.launch().waitSeconds(2);
		menu().carouselOffset = 1.5f; // half way between vehicles 1 and 2, as a drag leaves it
		d.waitSeconds(6);
		for (int i = 1; i <= 2; i++) {
			Vehicle v = vehicle(i);
			assertEquals(640 + (i - 1.5f) * 100, v.sprite.getX() + v.sprite.getWidth() / 2, 1);
			assertEquals(8.5f / 9, v.sprite.getScaleX(), 1e-4);
			assertEquals(0.25f, v.lockOverlay.getAlpha(), 1e-4);
			assertEquals(0.5f, v.nameText.getAlpha(), 1e-4);
		}
		assertEquals(0.45f, vehicle(3).lockOverlay.getAlpha(), 0); // locked: fixed dimming
		menu().carouselOffset = 9;
		d.waitSeconds(1);
		assertEquals(1f / 9, vehicle(1).sprite.getScaleX(), 1e-4);
		assertEquals(0.5f, vehicle(1).lockOverlay.getAlpha(), 0); // a step or more away
		assertEquals(0f, vehicle(1).nameText.getAlpha(), 0);
		assertEquals(1f, vehicle(9).nameText.getAlpha(), 0);
	}

	@Test
	public void unlockPriceAndCoinChecks() {
		seedDate(Calendar.getInstance()); // no bonus today
		MenuJobsTest.seed("coin", 215999);
		d.launch().waitSeconds(2);
		assertEquals("Cost: 1392000 coins", vehicle(9).costText.getText().toString());
		VehicleUnlockDialog dialog = menu().unlockDialog;
		dragBy(-200);
		d.tap(990, 530);
		// one coin short: no UNLOCK button, a tap where it was does nothing
		assertEquals("Not enough coins!", dialog.costText.getText().toString());
		assertNull(dialog.unlockButton.getSprite().getParent());
		d.tap(465, 475);
		assertSame(dialog.menu, menu().getScene().getChildScene());
		assertEquals(215999, Settings.loadInt("coin", 0));
		assertTrue(vehicle(2).locked);
		d.tap(810, 475);
		// exactly enough: the button is back and buys
		Settings.saveInt("coin", 216000);
		d.tap(990, 530);
		assertEquals("Unlock cost: 216000 coins", dialog.costText.getText().toString());
		assertSame(dialog.background, dialog.unlockButton.getSprite().getParent());
		d.tap(465, 475);
		assertNull(menu().getScene().getChildScene());
		assertEquals(0, Settings.loadInt("coin", -1));
		assertFalse(vehicle(2).locked);
		assertNull(vehicle(2).lockIcon.getParent());
		// unlocked now: NEXT goes on to the stage map with this vehicle
		d.tap(990, 530);
		assertSame(d.game().levelSelectScene.getScene(), d.game().mEngine.getScene());
		assertEquals(2, d.game().settings.vehicleCode);
	}

	@Test
	public void dailyBonusByStoredDate() {
		Calendar today = Calendar.getInstance();
		seedDate(today);
		MenuJobsTest.seed("coin", 5);
		d.launch().waitSeconds(2);
		assertEquals(5, Settings.loadInt("coin", 0));
		assertFalse(d.screen().contains("Bonus for today"));

		Calendar other = (Calendar) today.clone();
		other.add(Calendar.DAY_OF_MONTH, -1); // yesterday
		seedDate(other);
		d.relaunch().waitSeconds(2);
		assertEquals(10005, Settings.loadInt("coin", 0));
		assertTrue(d.screen().contains("Bonus for today +10000"));
		assertEquals(today.get(Calendar.DAY_OF_MONTH), Settings.loadInt("signdate", 0));
		assertEquals(today.get(Calendar.MONTH), Settings.loadInt("signmonth", 0));
		assertEquals(today.get(Calendar.YEAR), Settings.loadInt("signyear", 0));

		other = (Calendar) today.clone();
		other.add(Calendar.YEAR, -1); // same day and month a year ago
		seedDate(other);
		d.relaunch().waitSeconds(2);
		assertEquals(20005, Settings.loadInt("coin", 0));
	}
}
