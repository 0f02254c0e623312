// Stand-in for AndEngine's Shape (the engine is served by no registry): an entity that would be drawn with a shader.
// Nothing is drawn: the GL hooks exist for subclasses and do nothing here.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.IVertexBufferObject;

public abstract class Shape extends Entity implements ITouchArea {
	protected ShaderProgram mShaderProgram;

	public Shape(final float pX, final float pY, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		this.mShaderProgram = pShaderProgram;
	}

	public void setBlendingEnabled(final boolean pBlendingEnabled) {
	}

	protected void initBlendFunction(final ITextureRegion pTextureRegion) {
		this.initBlendFunction(pTextureRegion.getTexture());
	}

	protected void initBlendFunction(final ITexture pTexture) {
	}

	/** The vertex buffer a subclass fills; the stand-in's own shapes keep none since nothing is drawn. */
	public IVertexBufferObject getVertexBufferObject() {
		return null;
	}

	/** Called after the size changed (shapes that keep a vertex buffer refill it here). */
	protected void onUpdateVertices() {
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		final float w = this.getWidth();
		final float h = this.getHeight();
		return local[0] >= Math.min(0, w) && local[0] <= Math.max(0, w) && local[1] >= Math.min(0, h) && local[1] <= Math.max(0, h);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
