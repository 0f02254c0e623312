package com.rennera.terrain;

/**
 * One terrain segment as a cubic Bezier from (x0, y0) to (x3, y3) with control points (x1, y1)
 * and (x2, y2), in the segment's own coordinates.
 */
public class SegmentShape {
	float x0, y0, x1, y1, x2, y2, x3, y3;

	public SegmentShape(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}

	/**
	 * The curve's y at t in 0..1, e.g. t = 0 gives y0 and t = 1 gives y3.
	 */
	public int getHeightAt(float t) {
		float u = 1.0f - t;
		return (int) (u * u * u * y0 + 3 * u * u * t * y1 + 3 * u * t * t * y2 + t * t * t * y3);
	}

	/**
	 * The next segment's first control y takes the negated value, so it leaves in the direction
	 * this one arrived.
	 */
	public float getEndSlope() {
		return y2 - y3;
	}
}
