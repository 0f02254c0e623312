/*
 * Value holder for one path polyline from a TMX map. It stores the polyline's origin x and y,
 * keeps the point array by reference, and links back to the TrackLoader that created it.
 */
package com.rennera.climbhill;

class PathSegment {

	final TrackLoader track;
	int [][] points;
	int x, y;
	
	public PathSegment(TrackLoader track, int x, int y, int [][] points) {
		this.track = track;
		this.x = x;
		this.y = y;
		
		setPoints(points);
	}

	public void setPoints(int [][] points) {
		this.points = points;
	}
	
	public int[][] getPoints() {
		return this.points;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
}
