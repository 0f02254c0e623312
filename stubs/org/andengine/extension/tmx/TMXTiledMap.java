// Stand-in for AndEngine's TMXTiledMap (the engine is served by no registry): a Tiled map's object groups
// (tile layers are not read).
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return mTMXObjectGroups;
	}
}
