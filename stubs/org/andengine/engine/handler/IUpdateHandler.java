// Stand-in for AndEngine's IUpdateHandler (the engine is served by no registry): called once per engine tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
