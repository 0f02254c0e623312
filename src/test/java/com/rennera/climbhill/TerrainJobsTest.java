/*
 * Checks stage terrain: the karst cave's ceiling with its ice blocks, baking track curves to
 * files, and the moon stage with the tractor. startRun seeds the unlocks and taps through the
 * vehicle screen, the map and the garage to a running stage. row() parses one baked curve row, and
 * iceSprites() finds the blocks among the scene's children. The restore test calls TrackLoader and
 * TerrainManager directly, without starting a run.
 */
package com.rennera.climbhill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.rennera.terrain.Ground;
import com.rennera.vehicle.Tractor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The stages (job 11's terrain) and curve baking (job 18). */
@RunWith(RobolectricTestRunner.class)
public class TerrainJobsTest {
	// stage icon centres on the 2500-wide map
	static final int[][] ICONS = { { 190, 437 }, { 450, 215 }, { 500, 550 }, { 820, 386 }, { 1146, 237 },
			{ 1344, 520 }, { 1484, 230 }, { 1980, 220 }, { 2300, 340 }, { 2014, 590 } };

	/** Seeds the unlocks, launches, picks the vehicle and the stage and presses START. */
	static GameDriver startRun(int stage, int vehicle) {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit();
		// Unlocking the chosen stage and vehicle first lets any pair be started without buying.
		prefs.putBoolean("stagelock" + stage, false).putBoolean("vehiclelock" + vehicle, false).commit();
		GameDriver d = new GameDriver().launch().waitSeconds(2);
		// For example, vehicle 5 drags from 1100 to 300, an 800 px move.
		d.drag(1100, 300, 1100 - 200 * (vehicle - 1), 300); // one vehicle per 200 px
		d.tap(990, 530); // NEXT
		int x = ICONS[stage - 1][0];
		// Icons past x 1200 are off screen. The map is dragged left, and the icon's x is shifted
		// by wherever the background actually stopped.
		if (x > 1200) {
			d.drag(1100, 650, 100, 650);
			x += (int) d.game().levelSelectScene.background.getX();
		}
		d.tap(x, ICONS[stage - 1][1]);
		assertSame(d.game().garageScene.getScene(), d.game().mEngine.getScene()); // the garage
		d.tap(990, 580); // START
		assertSame(d.game().gameWorld.getScene(), d.game().mEngine.getScene());
		assertEquals(stage, d.game().settings.level);
		assertEquals(vehicle, d.game().settings.vehicleCode);
		return d;
	}

	static int[] row(String text) {
		// split drops trailing empty strings, so a row ending in "," gives only its numbers; a
		// field that is not an integer throws NumberFormatException.
		String[] fields = text.split(",");
		int[] row = new int[fields.length];
		for (int j = 0; j < fields.length; j++)
			row[j] = Integer.parseInt(fields[j]);
		return row;
	}

	static List<Sprite> iceSprites(Scene scene) {
		List<Sprite> ice = new ArrayList<>();
		// Only direct children of the scene are searched, and a sprite counts as ice when it uses
		// texture region 28 itself, compared by identity.
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity e = scene.getChildByIndex(i);
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == ClimbHillGame.getTextureRegion(28))
				ice.add((Sprite) e);
		}
		return ice;
	}

	@Test
	public void karstCaveBuildsTheCeilingWithIceBlocksThatFallWhenHit() {
		GameDriver d = startRun(6, 1);
		GameScene world = d.game().gameWorld;
		assertEquals(51, world.terrain.rightPoints.size()); // the "top" polyline
		// Holds the gas at (1090,450) for 20 s so the vehicle passes x 3000. By then ceiling
		// segments exist, and their top mesh is flipped.
		d.press(1090, 450).waitSeconds(20);
		assertTrue(world.getVehicle().getX() > 3000);
		assertFalse(world.terrain.getRightSegments().isEmpty());
		assertTrue(((Ground) world.terrain.getRightSegments().get(0)).getTopMesh().isFlipped());
		List<Sprite> ice = iceSprites(world.getScene());
		assertTrue(ice.size() >= 3); // three per iced segment, half the ceiling segments
		// something strikes a block from below: it turns dynamic and falls
		Sprite block = ice.get(ice.size() - 1);
		float y0 = block.getY();
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		// Positions are in metres at 32 px each: the ball starts 200 px below the block's left
		// side plus 32 and moves at −30 in y, up into the block. The block sprite's y must grow by
		// over 50 px within a second.
		def.position.set((block.getX() + 32) / 32f, (block.getY() + 200) / 32f);
		Body ball = world.physicsWorld.createBody(def);
		CircleShape shape = new CircleShape();
		shape.setRadius(0.5f);
		ball.createFixture(shape, 1f);
		ball.setLinearVelocity(0, -30);
		d.waitSeconds(1);
		assertTrue(block.getY() > y0 + 50);
		// REPEAT drops the blocks with their grounds, connectors too
		d.release(1090, 450).tap(1232, 40).tap(640, 150);
		for (Sprite s : ice)
			assertNull(world.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(s));
	}

	@Test
	public void restoreWritesBothTracksAndKeepsThemAsCurves() throws Exception {
		GameDriver d = new GameDriver().launch().waitSeconds(2);
		// Marking external storage as mounted lets restore write its files there. isLoaded is set
		// only for these calls and is reset in finally even if one throws.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TerrainManager terrain = d.game().gameWorld.terrain;
		TrackLoader track = d.game().gameWorld.trackLoader;
		ClimbHillGame.isLoaded = true;
		try {
			track.load("pathtmx/path6.tmx");
			terrain.loadLevel(6, track.pathPoints, track.topPoints);
			terrain.setType(6);
			terrain.restore("ground-6", "groundtop-6");
		} finally {
			ClimbHillGame.isLoaded = false;
		}
		String[] names = { "ground-6.txt", "groundtop-6.txt" };
		for (int k = 0; k < 2; k++) {
			String text = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), names[k]).toPath()));
			String[] rows = text.split(";");
			// 51 points make 50 segments, one row each. The file ends with ",;" because each row
			// ends with "," and is closed by ";".
			assertEquals(50, rows.length); // one row per pair of the track's 51 points
			assertTrue(text.endsWith(",;"));
			for (int i = 0; i < rows.length; i++) {
				int[] row = row(rows[i]);
				assertEquals(12, row.length);
				// The ground file matches the records' keys and the top file their values. The
				// last of the 12 numbers is the segment's rise: leftY or rightY at i + 1 minus at
				// i.
				assertArrayEquals(row, k == 0 ? terrain.records.getKey(i) : terrain.records.getValue(i));
				float dy = k == 0 ? terrain.leftY(i + 1) - terrain.leftY(i) : terrain.rightY(i + 1) - terrain.rightY(i);
				assertEquals(dy, row[11], 0.01); // each row ends at its segment's end point
			}
		}
		// Once restore has run, neither side holds any segments.
		assertTrue(terrain.getLeftSegments().isEmpty() && terrain.getRightSegments().isEmpty());
	}

	@Test
	public void moonWithTheTractorLoadsItsTrackCurvesAndGravity() throws Exception {
		GameDriver d = startRun(4, 5);
		GameScene world = d.game().gameWorld;
		TerrainManager terrain = world.terrain;
		assertTrue(world.getVehicle() instanceof Tractor);
		// pathtmx/path4.tmx: 51 points 500 apart from (0,600), the fourth at y 600-90, no ceiling
		assertEquals(51, terrain.leftPoints.size());
		// The fourth point is index 3, at 600 − 90 = 510, and the last is index 50, at 50 × 500 =
		// 25000.
		assertEquals(510, terrain.leftY(3), 0.01);
		assertEquals(25000, terrain.leftX(50), 0.01);
		assertTrue(terrain.rightPoints.isEmpty());
		// the stored curves of stage 4 are replayed: the first segments' heights are its rows
		String stored = new String(d.game().getAssets().open("curves/ground-4.txt").readAllBytes());
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(row(stored.split(";")[i]), ((Ground) terrain.getLeftSegments().get(i)).getTopMesh().getHeights());
		}
		// MOON's gravity (terrainScales[3], half the others) while the vehicle falls to the ground
		Body chassis = world.getVehicle().getChassisBody();
		// The first 0.1 s lets the vehicle start falling. The change in y speed over the next 0.2
		// s, divided by 0.2, gives the gravity, checked against terrainScales[3] within 1.5.
		d.waitSeconds(0.1f);
		float v1 = chassis.getLinearVelocity().y;
		d.waitSeconds(0.2f);
		float fall = (chassis.getLinearVelocity().y - v1) / 0.2f;
		assertEquals(GameConfig.terrainScales[3], fall, 1.5f);
		// driving right: terrain streams ahead and is dropped behind, distance grows
		d.press(1090, 450).waitSeconds(15);
		assertTrue(world.getVehicle().getX() > 3000);
		assertTrue(d.game().settings.distance > 50);
		Ground first = (Ground) terrain.getLeftSegments().get(0);
		Ground last = (Ground) terrain.getLeftSegments().get(terrain.getLeftSegments().size() - 1);
		assertTrue(first.getIndex() > 1);
		assertTrue(last.getRightEdge() >= world.cameraX + 1800);
	}
}
