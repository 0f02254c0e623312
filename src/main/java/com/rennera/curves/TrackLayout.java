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
		
		// An empty surface string leaves surfaceRows empty, so every getSurfaces call then throws
		// for any index.
		if(!"".equals(s)){
			parseRows(s, surfaceRows);
		}
		
	}
	
	/**
	 * Rows are split on ';' and values on ','. Empty fields stay 0, and a non-numeric field throws
	 * NumberFormatException. Returns the last row parsed.
	 */
	private int[] parseRows(String string, ArrayList list){
		String[] rstrings = string.split(";");
		int[] tmp = null;
		for(int i=0; i<rstrings.length; i++){
			String[] tmps = rstrings[i].split(",");
			tmp = new int[tmps.length];
			for(int j=0; j<tmps.length; j++){
				if(!"".equals(tmps[j])){
					tmp[j] = Integer.valueOf(tmps[j]);
				}
			}
			list.add(new HeightRow(track, tmp));
		}

		return tmp;
	}
	
	public int[] getHeights(int idx){
		return ((HeightRow)heightRows.get(idx)).getHeights();
	}
	
	public int[] getSurfaces(int idx){
		return ((HeightRow)surfaceRows.get(idx)).getHeights();
	}
	
}
