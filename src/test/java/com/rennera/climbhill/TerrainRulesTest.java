package com.rennera.climbhill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rennera.curves.CurveTables;
import com.rennera.curves.TrackLayout;
import com.rennera.terrain.Ground;
import com.rennera.terrain.SegmentShape;
import com.rennera.vehicle.Vehicle;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the stages rest on: segment shapes, stored curves, streaming. */
@RunWith(RobolectricTestRunner.class)
public class TerrainRulesTest {

	static Ground seg(ArrayList list, int i) {
		return (Ground) list.get(i);
	}

	@Test
	public void segmentShapesEndAtTheirPointsAndJoinSmoothly() {
		SegmentShape s = new SegmentShape(0, 0, 100, -40, 200, 70, 300, 50);
		assertEquals(0, s.getHeightAt(0));
		assertEquals(50, s.getHeightAt(1));
		assertEquals(20, s.getEndSlope(), 0); // y2 - y3
		// the game's own built track: each segment leaves with the tangent the previous one arrived
		// with (its first control y is -endSlope of the previous)
		GameDriver d = new GameDriver().launch().waitSeconds(2);
		TerrainManager terrain = d.game().gameWorld.terrain;
		TrackLoader track = d.game().gameWorld.trackLoader;
		track.load("pathtmx/path6.tmx");
		terrain.loadLevel(6, track.pathPoints, track.topPoints);
		terrain.setType(6);
		terrain.buildLeftSegments();
		ArrayList segs = terrain.getLeftSegments();
		assertEquals(50, segs.size());
		for (int i = 1; i < segs.size(); i++) {
			SegmentShape prev = seg(segs, i - 1).getHeightData(), next = seg(segs, i).getHeightData();
			float y3 = next.getHeightAt(1), y2 = next.getEndSlope() + y3;
			float y1 = (next.getHeightAt(0.5f) - 0.375f * y2 - 0.125f * y3) / 0.375f;
			assertEquals(-(int) prev.getEndSlope(), y1, 3);
			assertEquals(terrain.leftY(i + 1) - terrain.leftY(i), y3, 0.01);
		}
	}

	@Test
	public void curveTablesParseAndKeepRows() {
		CurveTables tables = new CurveTables();
		TrackLayout layout = new TrackLayout(tables, "1,2,3,;4,,-6,", "");
		assertArrayEquals(new int[] { 1, 2, 3 }, layout.getHeights(0));
		assertArrayEquals(new int[] { 4, 0, -6 }, layout.getHeights(1)); // an empty field is 0
		try {
			layout.getSurfaces(0); // an empty right string gives no rows
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		assertArrayEquals(new int[] { 7, 8 }, new TrackLayout(tables, "", "7,8,").getSurfaces(0));
		try {
			new TrackLayout(tables, "1,x", "");
			fail();
		} catch (NumberFormatException expected) {
		}

		// selectCurve loads a stage's stored rows: stage 3 has a ceiling, stage 1 none
		ClimbHillGame.appContext = RuntimeEnvironment.getApplication();
		tables.selectCurve(3);
		assertEquals(12, tables.getKey(49).length);
		assertEquals(12, tables.getValue(49).length);
		tables.selectCurve(1);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, tables.getKey(0));
		try {
			tables.getValue(0);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		tables.addKey(new int[] { 9 });
		tables.addValue(new int[] { 8 });
		assertArrayEquals(new int[] { 9 }, tables.getKey(50));
		assertArrayEquals(new int[] { 8 }, tables.getValue(0));
		ArrayList rows = new ArrayList();
		rows.add(tables.createSampler(new int[] { 5, 6 }));
		tables.setKeys(rows);
		assertArrayEquals(new int[] { 5, 6 }, tables.getKey(0));
		tables.clearCache();
		try {
			tables.getKey(0);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	/** Updates at one offset until no segment is made (at most one per call). */
	static void stream(TerrainManager terrain, float offset, Vehicle vehicle) {
		do {
			terrain.update(offset, vehicle);
		} while (terrain.getLastLeft() != null);
	}

	@Test
	public void terrainStreamsAheadDropsBehindAndRebuildsGoingBack() {
		GameDriver d = TerrainJobsTest.startRun(6, 1);
		TerrainManager t = d.game().gameWorld.terrain;
		Vehicle v = d.game().gameWorld.getVehicle();
		ArrayList left = t.getLeftSegments(), right = t.getRightSegments();
		// the start built segments 1..5 up to 2500: made only while the last edge is under offset + 1800
		assertEquals(2500, seg(left, left.size() - 1).getRightEdge(), 0.01);
		t.update(700, v);
		assertNull(t.getLastLeft());
		t.update(701, v);
		assertEquals(6, t.getLastLeft().getIndex());
		// replayed segments take the stored rows and the track's points
		assertArrayEquals(t.records.getKey(5), t.getLastLeft().getTopMesh().getHeights());
		stream(t, 4000, v);
		assertEquals(12, left.size());

		// dropped once more than 800 behind, one per call
		t.removeOldLeft(1300);
		t.removeOldRight(1300);
		assertEquals(1, seg(left, 0).getIndex());
		assertEquals(1, seg(right, 0).getIndex());
		t.removeOldLeft(1301);
		t.removeOldRight(1301);
		assertEquals(2, seg(left, 0).getIndex());
		assertEquals(2, seg(right, 0).getIndex());

		// going back: rebuilt from the recorded curves when the offset is within 800 of the first
		t.prependLeft(1300);
		assertEquals(2, seg(left, 0).getIndex());
		t.prependLeft(1299);
		assertEquals(1, seg(left, 0).getIndex());
		assertEquals(0, seg(left, 0).getStartX(), 0.01);
		assertArrayEquals(t.records.getKey(0), seg(left, 0).getTopMesh().getHeights());
		assertEquals(1, seg(right, 0).getIndex());
		assertTrue(seg(right, 0).getTopMesh().isFlipped());
		assertArrayEquals(t.records.getValue(0), seg(right, 0).getTopMesh().getHeights());

		// heightAt: the covering segment's height; a shared edge reads the later segment; none gives 0
		assertEquals(seg(left, 0).getHeightAt(250), t.heightAt(250), 0.01);
		assertEquals(seg(left, 1).getHeightAt(500), t.heightAt(500), 0.01);
		assertEquals(0, t.heightAt(-10), 0.01);

		// collectCoin: the coins of the segment under the vehicle (index playerIndex + 1) pay once
		Ground under = null;
		for (Object g : left)
			if (((Ground) g).getIndex() == t.playerIndex + 1)
				under = (Ground) g;
		assertNotNull(under);
		for (int i = 0; i < 7; i++)
			d.game().gameWorld.coinSpawner.update(under); // every 7th call lays three coins
		org.andengine.entity.scene.Scene scene = d.game().gameWorld.getScene();
		Sprite coin = (Sprite) scene.getChildByIndex(scene.getChildCount() - 1); // the last coin laid
		Sprite probe = new Sprite(coin.getX(), coin.getY(), coin.getTextureRegion(), d.game().getVertexBufferObjectManager());
		int paid = t.collectCoin(probe);
		assertTrue(paid == 10 || paid == 100 || paid == 500);
		assertEquals(0, t.collectCoin(probe));

		// the last right segment stays until it is 5000 behind
		while (right.size() > 1)
			t.removeOldRight(1e6f);
		float edge = seg(right, 0).getRightEdge();
		t.removeOldRight(edge + 5000);
		assertEquals(1, right.size());
		t.removeOldRight(edge + 5001);
		assertTrue(right.isEmpty());
	}

	@Test
	public void afterTheLastTrackPointSegmentsAreRandomAndRecorded() {
		GameDriver d = TerrainJobsTest.startRun(1, 1);
		TerrainManager t = d.game().gameWorld.terrain;
		Vehicle v = d.game().gameWorld.getVehicle();
		for (float offset = 0; offset <= 23000; offset += 1000) {
			stream(t, offset, v);
			t.removeOldLeft(offset);
		}
		// the 50 track segments are made; the switch comes when the last edge is under offset + 1800
		assertNull(t.getLastLeft());
		assertEquals(50, seg(t.getLeftSegments(), t.getLeftSegments().size() - 1).getIndex());
		t.update(23200, v);
		assertFalse(t.leftStarted);
		t.update(23201, v);
		assertTrue(t.leftStarted);
		assertNull(t.getLastLeft());
		assertEquals(51, t.leftPoints.size());
		t.update(23201, v);
		Ground random = seg(t.getLeftSegments(), t.getLeftSegments().size() - 1);
		assertEquals(51, random.getIndex());
		assertEquals(300, random.getTopMesh().getWidth(), 0.01); // stage 1's random width
		assertEquals(25300, t.leftX(51), 0.01);
		assertArrayEquals(random.getTopMesh().getHeights(), t.records.getKey(50));
		assertEquals(t.leftY(51), random.getTrackHeight(), 0.01);
	}
}
