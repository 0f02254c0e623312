/*
 * Plays jobs 6 to 9 from launch by tapping and dragging at 1280×720 screen positions. Each test
 * first seeds the "setting" preferences through launch(). It then checks which scene the engine
 * shows, the texts on screen and the values written back to Settings. The stage(), green() and
 * launch() helpers here are also used by StageGarageRulesTest.
 */
package com.rennera.climbhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.Calendar;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6-9: stage map, unlocking a stage, the garage, buying an upgrade; each from launch. */
@RunWith(RobolectricTestRunner.class)
public class StageGarageJobsTest {

	/** Seeds the "setting" preferences (today's bonus already taken) and launches to the vehicle screen. */
	static GameDriver launch(Object... keyValues) {
		// Writing today's date into the sign-in keys means the daily bonus is not paid at launch,
		// so seeded coin amounts stay exact.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit();
		Calendar c = Calendar.getInstance();
		e.putInt("signyear", c.get(Calendar.YEAR)).putInt("signmonth", c.get(Calendar.MONTH))
				.putInt("signdate", c.get(Calendar.DAY_OF_MONTH));
		// Arguments alternate between a key and its value. Boolean values are stored with
		// putBoolean; every other value is cast to Integer, so a value of another type throws, and
		// an odd count runs past the end of the array.
		for (int i = 0; i < keyValues.length; i += 2) {
			if (keyValues[i + 1] instanceof Boolean) {
				e.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
			} else {
				e.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
			}
		}
		// Committed before launch so the game reads these values as it starts.
		e.commit();
		return new GameDriver().launch().waitSeconds(2);
	}

	static StageEntry stage(GameDriver d, int n) {
		// Stages are numbered from 1; the list index starts at 0.
		return (StageEntry) d.game().levelSelectScene.stages.get(n - 1);
	}

	static boolean green(Rectangle bar) {
		// A bar counts as green, meaning that upgrade level is bought, when green is above 0.7 and
		// red below 0.5.
		return bar.getColor().getGreen() > 0.7f && bar.getColor().getRed() < 0.5f;
	}

	@Test
	public void job6StageMapDragsShowsBestOrCostAndGoesBack() {
		GameDriver d = launch("best1", 345, "coin", 300000);
		StageSelectScene map = d.game().levelSelectScene;
		// muted and a vehicle bought on the vehicle screen: the map shows both after NEXT
		d.tap(1220, 40).drag(640, 300, 440, 300).tap(990, 530).tap(465, 475).tap(990, 530);
		assertSame(map.getScene(), d.game().mEngine.getScene());
		assertEquals("84000", map.coinText.getText().toString());
		assertEquals(1f, map.soundToggle.icon.getAlpha(), 0);
		assertTrue(d.screen().contains("\"SELECT STAGE\""));
		// Stage 1 has a best and shows it in metres. Locked stages show their unlock cost in the
		// same text.
		assertEquals("345m", stage(d, 1).bestText.getText().toString());
		assertEquals("110000", stage(d, 2).bestText.getText().toString());
		assertEquals("1310000", stage(d, 10).bestText.getText().toString());
		// One 800 px drag moves the map to −800. Two more drags stop inside the far limit, three
		// drags back return it to 0, and (70,640) goes back to the vehicle screen.
		d.drag(1000, 400, 200, 400);
		assertEquals(-800, map.background.getX(), 0.5f);
		d.drag(1000, 400, 200, 400).drag(1000, 400, 200, 400);
		assertTrue(map.background.getX() < -800 && map.background.getX() >= -1220);
		d.drag(200, 400, 1000, 400).drag(200, 400, 1000, 400).drag(200, 400, 1000, 400);
		assertEquals(0, map.background.getX(), 0.5f);
		d.tap(70, 640);
		assertSame(ClimbHillGame.menuManager.getScene(), d.game().mEngine.getScene());
	}

	@Test
	public void job7UnlockStageShortCancelAndPay() {
		// Stage 3 costs 190000, more than the 150000 held, so the dialog shows no UNLOCK, and
		// (680,465) closes it without change. Stage 2 at 110000 is affordable and leaves 40000.
		GameDriver d = launch("coin", 150000);
		StageSelectScene map = d.game().levelSelectScene;
		d.tap(990, 530).tap(500, 550);
		assertTrue(d.screen().contains("\"Not enough coins!\""));
		assertFalse(d.screen().contains("\"UNLOCK\""));
		d.tap(680, 465);
		assertNull(map.getScene().getChildScene());
		assertTrue(stage(d, 3).isLocked());
		d.tap(450, 215);
		assertTrue(d.screen().contains("\"Unlock cost: 110000 coins\""));
		d.tap(465, 475);
		assertNull(map.getScene().getChildScene());
		assertEquals(40000, Settings.loadInt("coin", 0));
		assertEquals("40000", map.coinText.getText().toString());
		assertFalse(Settings.loadBoolean("stagelock2", true));
		assertFalse(stage(d, 2).isLocked());
		assertEquals("0m", stage(d, 2).bestText.getText().toString());
		assertEquals("ui#49", stage(d, 2).lockIcon.getTextureRegion().toString());
		// Once unlocked, a tap on the stage opens the garage for that stage instead of the dialog.
		d.tap(450, 215);
		assertSame(d.game().garageScene.getScene(), d.game().mEngine.getScene());
		assertEquals(2, d.game().settings.level);
	}

	@Test
	public void job8GarageForStageAndVehicleThenStageAndStart() {
		GameDriver d = launch("coin", 5000, "vehiclelock2", false, "stagelock2", false, "best2", 321);
		GarageScene garage = d.game().garageScene;
		// The wait lets the carousel settle on vehicle 2 before NEXT. Stage 2 then opens the
		// garage, whose texts show the seeded best 321 and the coins.
		d.drag(640, 300, 440, 300).waitSeconds(1).tap(990, 530).tap(450, 215);
		assertSame(garage.getScene(), d.game().mEngine.getScene());
		assertEquals(2, d.game().settings.vehicleCode);
		String s = d.screen();
		for (String t : new String[] { "321m", "5000", "COST:4400", "COST:3800", "COST:3700", "STAGE", "SHARE", "START" }) {
			assertTrue(t, s.contains("\"" + t + "\""));
		}
		assertEquals(10, garage.engineUpgrade.levelBars.size());
		// STAGE (290,580) returns to the map. Picking stage 1 sets level 1, whose best shows 0m
		// because no "best1" was seeded, and START begins the run in driving 1118.
		d.tap(290, 580);
		assertSame(d.game().levelSelectScene.getScene(), d.game().mEngine.getScene());
		d.tap(190, 437);
		assertEquals(1, d.game().settings.level);
		assertEquals("0m", garage.bestText.getText().toString());
		d.tap(990, 580);
		assertSame(d.game().gameWorld.getScene(), d.game().mEngine.getScene());
		assertEquals(1118, d.game().settings.getState());
	}

	@Test
	public void job9BuyUpgradeShortAndMaxLevelKeptPerVehicle() {
		// The tank slot (vehicle1_3) is seeded at 10, so it starts at max level. 30000 − 4200 =
		// 25800 after the first engine level, and 25800 − 16200 = 9600 after the second. The third
		// costs more than 9600, so the engine stays at 2.
		GameDriver d = launch("coin", 30000, "vehiclelock2", false, "stagelock2", false, "vehicle1_3", 10);
		GarageScene garage = d.game().garageScene;
		d.tap(990, 530).tap(450, 215).tap(290, 270);
		UpgradeItem engine = garage.engineUpgrade;
		assertEquals(1, engine.level);
		assertTrue(green((Rectangle) engine.levelBars.get(0)));
		assertFalse(green((Rectangle) engine.levelBars.get(1)));
		assertEquals("-4200", garage.label.getText().toString());
		assertEquals(25800, Settings.loadInt("coin", 0));
		assertEquals("25800", garage.coinText.getText().toString());
		d.tap(290, 270);
		assertEquals("-16200", garage.label.getText().toString());
		d.tap(290, 270);
		assertEquals("not enough coins", garage.label.getText().toString());
		assertEquals(2, engine.level);
		assertEquals(9600, Settings.loadInt("coin", 0));
		assertTrue(d.screen().contains("\"MAX LEVEL\""));
		Text engineLabel = garage.label;
		// Tapping the maxed tank removes the engine's message text from the scene and shows a new
		// "max level" text, with no coins spent.
		d.tap(990, 270);
		assertNull(engineLabel.getParent());
		assertEquals("max level", garage.label.getText().toString());
		assertEquals(9600, Settings.loadInt("coin", 0));
		assertEquals(2, Settings.loadInt("vehicle1_1", 0));
		d.tap(290, 580);
		assertEquals("9600", d.game().levelSelectScene.coinText.getText().toString());
		// Switching to vehicle 2 shows engine and tank at 0, and going back to vehicle 1 shows
		// engine 2 again, because levels are stored under each vehicle's own keys.
		d.back().drag(640, 300, 440, 300).waitSeconds(1).tap(990, 530).tap(190, 437);
		assertEquals(0, garage.engineUpgrade.level);
		assertEquals(0, garage.tankUpgrade.level);
		d.back().back().drag(440, 300, 640, 300).waitSeconds(1).tap(990, 530).tap(190, 437);
		assertEquals(2, garage.engineUpgrade.level);
		assertTrue(green((Rectangle) garage.engineUpgrade.levelBars.get(1)));
	}
}
