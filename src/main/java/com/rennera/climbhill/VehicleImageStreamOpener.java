/*
 * Opens one vehicle's image from the game's assets at the given path, reaching the game through
 * the vehicle's scene, so its texture can load.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class VehicleImageStreamOpener implements IInputStreamOpener {
	private final String assetPath;
	final Vehicle vehicle;
	

	VehicleImageStreamOpener(Vehicle vehicle, String assetPath) {
		super();
		this.vehicle = vehicle;
		this.assetPath = assetPath;
	}


	@Override
	public InputStream open() throws IOException {
		return vehicle.scene.game.getAssets().open(this.assetPath);
	}

}
