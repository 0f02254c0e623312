// Stand-in for AndEngine's IEntity (the engine is served by no registry): a node of the scene tree,
// top-left position with y down, in its parent's coordinates.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getRotation();

	void setRotation(float pRotation);

	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	void setScale(float pScaleX, float pScaleY);

	void setScaleX(float pScaleX);

	void setScaleY(float pScaleY);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	float getAlpha();

	void setAlpha(float pAlpha);

	Color getColor();

	void setColor(Color pColor);

	void setColor(float pRed, float pGreen, float pBlue);

	boolean isVisible();

	void setVisible(boolean pVisible);

	IEntity getParent();

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void setUserData(Object pUserData);

	Object getUserData();

	void setZIndex(int pZIndex);

	int getZIndex();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	float[] getSceneCenterCoordinates();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** Axis-aligned bounds in scene coordinates: {left, top, right, bottom}. */
	float[] getSceneBounds();

	boolean collidesWith(IEntity pOtherEntity);

	void dispose();

	boolean isDisposed();
}
