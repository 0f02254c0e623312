package com.rennera.curves;

import java.util.ArrayList;

public class TrackLayout {
	final CurveTables tables;
	ArrayList heightRows;
	ArrayList surfaceRows;
	
	
	public TrackLayout(CurveTables tables){
		this.tables = tables;
		heightRows = new ArrayList();
		surfaceRows = new ArrayList();
	}
	
	public TrackLayout(CurveTables tables, String heights, String surfaces) {
		this.tables = tables;
		heightRows = new ArrayList();
		surfaceRows = new ArrayList();
		
		parseRows(heights, heightRows);	
		
		// An empty surface string leaves surfaceRows empty, so every getSurfaces call then throws
		// for any index.
		if(!"".equals(surfaces)){
			parseRows(surfaces, surfaceRows);
		}
		
	}
	
	/**
	 * Rows are split on ';' and values on ','. Empty fields stay 0, and a non-numeric field throws
	 * NumberFormatException. Returns the last row parsed.
	 */
	private int[] parseRows(String string, ArrayList list){
		String[] rowStrings = string.split(";");
		int[] row = null;
		for(int i=0; i<rowStrings.length; i++){
			String[] fields = rowStrings[i].split(",");
			row = new int[fields.length];
			for(int j=0; j<fields.length; j++){
				if(!"".equals(fields[j])){
					row[j] = Integer.valueOf(fields[j]);
				}
			}
			list.add(new HeightRow(tables, row));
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
