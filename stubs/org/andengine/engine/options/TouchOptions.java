// Stand-in for AndEngine's TouchOptions (the engine is served by no registry): whether touches of more than one finger are handled.
package org.andengine.engine.options;

public class TouchOptions {
	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() {
		return this.mNeedsMultiTouch;
	}

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
