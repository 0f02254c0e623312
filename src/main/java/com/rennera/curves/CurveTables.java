package com.rennera.curves;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.rennera.climbhill.ClimbHillGame;

/**
 * The curves the track replays, one row of heights per segment: keys for the left (ground)
 * track, values for the right (ceiling) track. Row i belongs to segment i + 1.
 */
public class CurveTables {
	ArrayList keys;
	ArrayList values;

	public CurveTables() {
		keys = new ArrayList();
		values = new ArrayList();
	}

	/**
	 * Loads stage type's stored rows, as TerrainManager.restore wrote them under the names
	 * "ground-" and "groundtop-" with the stage number.
	 */
	public void selectCurve(int type) {
		TrackLayout layout = new TrackLayout(this, readAsset("curves/ground-" + type + ".txt"),
				readAsset("curves/groundtop-" + type + ".txt"));
		keys = layout.heightRows;
		values = layout.surfaceRows;
	}

	private static String readAsset(String name) {
		try (InputStream in = ClimbHillGame.appContext.getAssets().open(name)) {
			return new String(in.readAllBytes());
		} catch (IOException e) {
			return "";
		}
	}

	public int[] getKey(int i) {
		return ((HeightRow) keys.get(i)).getHeights();
	}

	public int[] getValue(int i) {
		return ((HeightRow) values.get(i)).getHeights();
	}

	public void addKey(int[] heights) {
		keys.add(createSampler(heights));
	}

	public void addValue(int[] heights) {
		values.add(createSampler(heights));
	}

	public HeightRow createSampler(int[] heights) {
		return new HeightRow(this, heights);
	}

	public void setKeys(ArrayList rows) {
		keys = rows;
	}

	public void setValues(ArrayList rows) {
		values = rows;
	}

	public void clearCache() {
		keys.clear();
		values.clear();
	}
}
