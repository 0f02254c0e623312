// Stand-in for AndEngine's IModifier (the engine is served by no registry): something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed; returns the seconds it used (less when it finished on the way). */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();
}
