/*
 * Checks the rules under jobs 6 to 9: the map's drag limits and tap distance, stage prices and
 * payment, the branches of an upgrade purchase, and how START turns the stored levels into tuning.
 * It reuses the launch seeding and stage lookup from StageGarageJobsTest, then taps at screen
 * positions and checks fields and stored values.
 */
package com.rennera.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.primitive.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under jobs 6-9: map drag bounds and taps, stage prices, upgrade branches, tuning at START. */
@RunWith(RobolectricTestRunner.class)
public class StageGarageRulesTest {

	static GameDriver launch(Object... keyValues) {
		// Same seeding as the jobs test: today's sign-in date plus the given key and value pairs.
		return StageGarageJobsTest.launch(keyValues);
	}

	static StageEntry stage(GameDriver d, int n) {
		return StageGarageJobsTest.stage(d, n);
	}

	/** StageSelectTouchListener: moves past 0 or -1220 are dropped; a release within 3 px is a tap, through the scroll. */
	@Test
	public void mapDragStaysWithinBothEndsAndTapsFollowTheScroll() {
		GameDriver d = launch();
		StageSelectScene map = d.game().levelSelectScene;
		// At the start of the map, a drag to the right leaves it at 0. Two 800 px drags to the
		// left end at −1200, since moves that would pass −1220 are dropped, and a further drag
		// stays there. 200 px back to the right gives −1000.
		d.tap(990, 530).drag(200, 400, 1000, 400);
		assertEquals(0, map.background.getX(), 0.5f);
		d.drag(1000, 400, 200, 400).drag(1000, 400, 200, 400);
		assertEquals(-1200, map.background.getX(), 0.5f);
		d.drag(1000, 400, 200, 400);
		assertEquals(-1200, map.background.getX(), 0.5f);
		d.drag(300, 400, 500, 400);
		assertEquals(-1000, map.background.getX(), 0.5f);
		// stage 8's icon centre (1980, 220) now sits at 980 on screen; 4 px of travel is a drag, 3 px a tap
		d.press(980, 220).release(984, 220);
		assertNull(map.getScene().getChildScene());
		d.press(980, 220).release(983, 220);
		assertNotNull(map.getScene().getChildScene());
		assertEquals(7, map.selectedIndex);
		assertTrue(d.screen().contains("\"Not enough coins!\""));
	}

	/** StageEntry prices; UnlockDialog offers UNLOCK at coins >= cost only; UnlockConfirmListener pays the chosen stage. */
	@Test
	public void stagePricesCoinChecksAndPayment() {
		GameDriver d = launch("coin", 300000);
		StageSelectScene map = d.game().levelSelectScene;
		// The table is indexed from stage 1, so each entry is checked from n − 1; stage 1's price
		// is not checked.
		int[] prices = { 60000, 110000, 190000, 290000, 410000, 550000, 710000, 890000, 1090000, 1310000 };
		for (int n = 2; n <= 10; n++) {
			assertEquals(prices[n - 1], stage(d, n).unlockCost);
		}
		// Stage 5 costs 410000, more than the 300000 held. A tap where UNLOCK would be leaves the
		// dialog open and the coins and lock unchanged.
		d.tap(990, 530).tap(1146, 237);
		assertTrue(d.screen().contains("\"Not enough coins!\""));
		d.tap(465, 475);
		assertNotNull(map.getScene().getChildScene());
		assertEquals(300000, Settings.loadInt("coin", 0));
		assertTrue(stage(d, 5).isLocked());
		// Closes the dialog and buys stage 3: 300000 − 190000 = 110000. Stage 2 stays locked, so
		// stages do not need to be bought in order; stage 2 then takes the remaining 110000.
		d.tap(680, 465).tap(500, 550);
		assertTrue(d.screen().contains("\"Unlock cost: 190000 coins\""));
		d.tap(465, 475);
		assertEquals(110000, Settings.loadInt("coin", 0));
		assertFalse(Settings.loadBoolean("stagelock3", true));
		assertTrue(Settings.loadBoolean("stagelock2", true));
		d.tap(450, 215);
		assertTrue(d.screen().contains("\"Unlock cost: 110000 coins\""));
		d.tap(465, 475);
		assertEquals(0, Settings.loadInt("coin", 0));
		// After the relaunch the locks are read from the stored preferences: stages 1 to 3 are
		// open and stage 4 is still locked.
		d.relaunch().waitSeconds(2);
		assertFalse(stage(d, 1).isLocked());
		assertFalse(stage(d, 2).isLocked());
		assertFalse(stage(d, 3).isLocked());
		assertTrue(stage(d, 4).isLocked());
	}

	/** UpgradeItem: prices per slot and vehicle, coins >= price buys, short and max-level branches, key vehicle<id>_<slot>. */
	@Test
	public void upgradePricesCoinAndMaxBranchesPerVehicleKey() {
		GameDriver d = launch("coin", 400600, "vehiclelock3", false, "vehicle3_1", 9, "vehicle3_3", 12);
		GarageScene garage = d.game().garageScene;
		// A 400 px drag reaches vehicle 3. The engine's last level costs exactly the 400600 held,
		// so coins ≥ price buys it and leaves 0.
		d.drag(640, 300, 240, 300).waitSeconds(1).tap(990, 530).tap(190, 437);
		assertEquals(3, d.game().settings.vehicleCode);
		assertEquals(400600, garage.engineUpgrade.costs[9]);
		assertEquals(4200, garage.tireUpgrade.costs[0]);
		assertEquals(251800, garage.tankUpgrade.costs[9]);
		assertEquals("MAX LEVEL", garage.tankUpgrade.costText.getText().toString());
		d.tap(290, 270);
		UpgradeItem engine = garage.engineUpgrade;
		assertEquals(10, engine.level);
		assertEquals(0, Settings.loadInt("coin", 0));
		assertEquals("max level", engine.costText.getText().toString());
		for (Object bar : engine.levelBars) {
			assertTrue(((Rectangle) bar).getColor().getGreen() > 0.7f);
		}
		// Only vehicle 3's key is written; vehicle 1's engine key is still absent and returns the
		// −1 default.
		assertEquals(10, Settings.loadInt("vehicle3_1", 0));
		assertEquals(-1, Settings.loadInt("vehicle1_1", -1));
		d.tap(290, 270);
		assertEquals("max level", garage.label.getText().toString());
		assertEquals(10, engine.level);
		// The tyre's first level costs 4200 against 0 coins. Its key reads 0, not the −1 default.
		d.tap(640, 270);
		assertEquals("not enough coins", garage.label.getText().toString());
		assertEquals(0, garage.tireUpgrade.level);
		assertEquals(0, Settings.loadInt("vehicle3_2", -1));
		// A tank seeded at 12, above the 10 bars, takes the max-level branch, and the stored 12 is
		// kept as it is.
		d.tap(990, 270);
		assertEquals("max level", garage.label.getText().toString());
		assertEquals(12, Settings.loadInt("vehicle3_3", 0));
	}

	/** StartClickListener: levels to setTuning(traction from tyres, power from engine, weight from tank) and the reward. */
	@Test
	public void startTurnsLevelsIntoTuning() {
		// Slots are 1 engine, 2 tyres, 3 tank. Tyres at 10 give traction 1.5, engine at 5 gives
		// power 2.5, and tank at 4 gives weight 1.4.
		GameDriver d = launch("vehicle1_1", 5, "vehicle1_2", 10, "vehicle1_3", 4);
		d.tap(990, 530).tap(190, 437).tap(990, 580);
		GameState s = d.game().settings;
		assertSame(d.game().gameWorld.getScene(), d.game().mEngine.getScene());
		assertEquals(1.5f, s.traction, 1e-4f);
		assertEquals(2.5f, s.power, 1e-4f);
		assertEquals(1.4f, s.weight, 1e-4f);
		assertEquals(45, GameConfig.baseReward);
	}
}
