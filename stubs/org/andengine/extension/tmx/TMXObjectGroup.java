// Stand-in for AndEngine's TMXObjectGroup (the engine is served by no registry): a named list of objects.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final String mName;
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	public TMXObjectGroup(final String pName) {
		mName = pName;
	}

	public String getName() {
		return mName;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return mTMXObjects;
	}
}
