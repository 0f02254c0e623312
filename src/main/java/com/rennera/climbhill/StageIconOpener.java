/*
 * Opens the icon image for one stage from the app's assets, building the path from the stage
 * number; stage 3 reads gfx/stageicons/stageicon3.png.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class StageIconOpener implements IInputStreamOpener {
	final StageEntry owner;
	private final int stageNumber;

	StageIconOpener(StageEntry owner, int stageNumber) {
		this.owner = owner;
		this.stageNumber = stageNumber;
	}

	@Override
	public InputStream open() throws IOException {
		return owner.owner.game.getAssets().open(
				"gfx/stageicons/stageicon" + stageNumber + ".png");
	}
}
