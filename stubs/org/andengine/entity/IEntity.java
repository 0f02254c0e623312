// Stand-in for AndEngine's IEntity (the engine is served by no registry): a node of the scene tree,
// top-left position with y down, in its parent's coordinates.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	float getAlpha();

	void setAlpha(float pAlpha);

	boolean isVisible();

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	float[] getSceneCenterCoordinates();

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** Axis-aligned bounds in scene coordinates: {left, top, right, bottom}. */
	float[] getSceneBounds();
}
