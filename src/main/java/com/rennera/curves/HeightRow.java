/*
 * Pairs one parsed integer row with its tables; getHeights returns that same array.
 */
package com.rennera.curves;

public class HeightRow {
	final CurveTables tables;
	int[] heights;

	public HeightRow(CurveTables t, int[] h) {
		tables = t;
		heights = h;
	}
	
	public int[] getHeights(){
		return heights;
	}
}
