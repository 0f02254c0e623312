// Stand-in for AndEngine's TMXObject (the engine is served by no registry): one object of a Tiled object group,
// its name (null when it has none), position and polyline points relative to it.
package org.andengine.extension.tmx;

public class TMXObject {
	private final String mName;
	private final int mX;
	private final int mY;
	private final int[][] mPolylinePoints;

	public TMXObject(final String pName, final int pX, final int pY, final int[][] pPolylinePoints) {
		mName = pName;
		mX = pX;
		mY = pY;
		mPolylinePoints = pPolylinePoints;
	}

	public String getName() {
		return mName;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	/** The polyline's points as {x, y} pairs relative to the object, or null when it has no polyline. */
	public int[][] getPolylinePoints() {
		return mPolylinePoints;
	}
}
