// Stand-in for AndEngine's ButtonSprite (the engine is served by no registry): a sprite that shows its pressed
// region while pressed and calls its OnClickListener on an up inside after a down on it.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine's ButtonSprite, a TiledSprite with a disabled state and setEnabled, this stub
 * extends Sprite and only swaps between two regions; it cannot be disabled, so every touch on it
 * is handled.
 */
public class ButtonSprite extends Sprite {
	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final ITextureRegion mNormalTextureRegion;
	private final ITextureRegion mPressedTextureRegion;
	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pNormalTextureRegion, pVertexBufferObjectManager);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
		this.mNormalTextureRegion = pNormalTextureRegion;
		this.mPressedTextureRegion = pPressedTextureRegion;
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	private void setPressed(final boolean pPressed) {
		this.mPressed = pPressed;
		this.mTextureRegion = pPressed ? this.mPressedTextureRegion : this.mNormalTextureRegion;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			this.setPressed(true);
		} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()
				|| !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.setPressed(false);
		} else if (pSceneTouchEvent.isActionUp() && this.mPressed) {
			this.setPressed(false);
			if (this.mOnClickListener != null) {
				this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}
}
