// Stand-in for AndEngine's Entity (the engine is served by no registry): position (top-left, y down),
// size, scale and rotation about their centres, colour and alpha, children, modifiers and update handlers.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true;
	protected boolean mDisposed;
	protected IEntity mParent;
	protected Object mUserData;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ---- position, size, transformation

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	// ---- colour and visibility

	@Override
	public float getAlpha() {
		return this.mColor.getAlpha();
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.setAlpha(pAlpha);
		this.onUpdateColor();
	}

	public Color getColor() {
		return this.mColor;
	}

	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
		this.onUpdateColor();
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue, this.mColor.getAlpha());
		this.onUpdateColor();
	}

	/** Called after the colour or alpha changed (shapes refill their buffers here). */
	protected void onUpdateColor() {
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	// ---- tree

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getParent().getClass().getSimpleName()
					+ "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	/**
	 * The z-index is dropped in this stub, so children keep their attach order. AndEngine's Entity
	 * stores the value and sorts its children by it when sortChildren is called.
	 */
	public void setZIndex(final int pZIndex) {
	}

	// ---- modifiers and update handlers

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** One tick: own update handlers, own modifiers, then each child's update. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if (this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (!this.mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				if (this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if (!this.mChildren.isEmpty()) {
			for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/**
	 * This stub resets only visibility, the modifiers and the update handlers. AndEngine's
	 * Entity.reset also puts rotation back to 0, scale back to 1 and colour back to its default,
	 * and resets every child.
	 */
	@Override
	public void reset() {
		this.mVisible = true;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (final IUpdateHandler handler : this.mUpdateHandlers) {
			handler.reset();
		}
	}

	// ---- coordinates

	/** A point of this entity's own coordinates in its parent's: scale about the scale centre, rotate about the rotation centre, translate. */
	public float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		float x = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		float y = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		return new float[] { x + this.mX, y + this.mY };
	}

	public float[] convertParentToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX;
		float y = pY - this.mY;
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		x = (this.mScaleX == 0) ? Float.NaN : this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScaleX;
		y = (this.mScaleY == 0) ? Float.NaN : this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScaleY;
		return new float[] { x, y };
	}

	/**
	 * This stub returns a new array on each call. AndEngine's version returns one shared array
	 * that the next such call overwrites.
	 */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] point = this.convertLocalToParentCoordinates(pX, pY);
		IEntity parent = this.mParent;
		while (parent instanceof Entity) {
			point = ((Entity) parent).convertLocalToParentCoordinates(point[0], point[1]);
			parent = parent.getParent();
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		if (this.mParent != null) {
			point = this.mParent.convertSceneToLocalCoordinates(pX, pY);
		}
		return this.convertParentToLocalCoordinates(point[0], point[1]);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}

	@Override
	public float[] getSceneBounds() {
		final float w = this.getWidth();
		final float h = this.getHeight();
		final float[][] corners = { this.convertLocalToSceneCoordinates(0, 0), this.convertLocalToSceneCoordinates(w, 0),
				this.convertLocalToSceneCoordinates(0, h), this.convertLocalToSceneCoordinates(w, h) };
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : corners) {
			bounds[0] = Math.min(bounds[0], corner[0]);
			bounds[1] = Math.min(bounds[1], corner[1]);
			bounds[2] = Math.max(bounds[2], corner[0]);
			bounds[3] = Math.max(bounds[3], corner[1]);
		}
		return bounds;
	}

	/**
	 * This stub only compares the axis-aligned scene bounds, so a rotated entity can count as
	 * colliding here while AndEngine's shape check, which tests the actual corners, finds no
	 * overlap.
	 */
	public boolean collidesWith(final IEntity pOtherEntity) {
		final float[] a = this.getSceneBounds();
		final float[] b = pOtherEntity.getSceneBounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	// ---- life cycle

	public void dispose() {
		this.mDisposed = true;
	}

	public boolean isDisposed() {
		return this.mDisposed;
	}
}
