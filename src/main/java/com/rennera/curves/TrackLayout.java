/*
 * Turns strings of semicolon-separated rows of comma-separated integers into lists of HeightRow
 * objects, one list for heights and one for surfaces, and serves each row's array by index.
 */
package com.rennera.curves;

import java.util.ArrayList;

public class TrackLayout {
	final CurveTables track;
	ArrayList heightRows;
	ArrayList surfaceRows;
	
	
	public TrackLayout(CurveTables t){
		track = t;
		heightRows = new ArrayList();
		surfaceRows = new ArrayList();
	}
	
	public TrackLayout(CurveTables t, String h, String s) {
		track = t;
		heightRows = new ArrayList();
		surfaceRows = new ArrayList();
		
		parseRows(h, heightRows);	
		
		// An empty surface string leaves surfaceRows empty, so any getSurfaces call then throws
		// IndexOutOfBoundsException.
		if(!"".equals(s)){
			parseRows(s, surfaceRows);
		}
		
	}
	
	private int[] parseRows(String string, ArrayList list){
		String[] rowStrings = string.split(";");
		int[] row = null;
		for(int i=0; i<rowStrings.length; i++){
			String[] fields = rowStrings[i].split(",");
			row = new int[fields.length];
			for(int j=0; j<fields.length; j++){
				// Empty fields stay 0: "3,,5" gives {3,0,5}; split drops trailing empty fields, so
				// "1,2," gives {1,2}.
				if(!"".equals(fields[j])){
					row[j] = Integer.valueOf(fields[j]);
				}
			}
			list.add(new HeightRow(track, row));
		}

		return row;
	}
	
	public int[] getHeights(int idx){
		return ((HeightRow)heightRows.get(idx)).getHeights();
	}
	
	public int[] getSurfaces(int idx){
		return ((HeightRow)surfaceRows.get(idx)).getHeights();
	}
	
}
