package com.rennera.climbhill;

/**
 * A control point of one terrain track, in absolute coordinates.
 */
class TerrainPoint {

	final TerrainManager terrain;
	float x, y;

	public TerrainPoint(TerrainManager terrain, float x, float y) {
		this.terrain = terrain;
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
