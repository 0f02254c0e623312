/*
 * Textured terrain strip drawn as one triangle strip with four vertices per segment, whose
 * positions follow an integer height array. A TerrainVertexBuffer of segments times 4 times 5
 * floats holds the data; the constructor fills positions, colours and texture coordinates, and
 * setFlipped refills positions and texture coordinates. preDraw binds the texture and buffer, draw
 * issues the strip, and postDraw unbinds.
 */
package com.rennera.terrain;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class TerrainMesh extends RectangularShape {
	public int segmentCount;
	/**
	 * Kept by reference: changes to the caller's array show up at the next buffer update.
	 */
	public int[] heights;
	/**
	 * Each mesh's own counts, from its segment count. draw() reads vertexCount.
	 */
	public int vertexCount;
	int heightScale;
	/**
	 * Five floats per vertex: 12 segments give 48 vertices and 240 floats.
	 */
	public int floatCount;

	private boolean top = false;
	private boolean flipped = false;

	float baseY;
	float rightX;
	float originY;
	
	
	/**
	 * Position as 2 floats, colour as 4 normalised bytes packed into one float, texture as 2
	 * floats: 5 floats per vertex, matching the buffer's layout.
	 */
	public static final VertexBufferObjectAttributes attributes = new VertexBufferObjectAttributesBuilder(3)
	.add(0, "a_position", 2, GLES20.GL_FLOAT, false)
	.add(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true)
	.add(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false)
	.build();

	protected final ITextureRegion region;

	protected final TerrainBuffer buffer;

	public TerrainMesh(float x, float y, float w, float h, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager,
			int[] heights, int segments, boolean top, int heightScale, float baseY, float originY) {
		super(x, y, w, h, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.heightScale = heightScale;
		this.segmentCount = segments;
		vertexCount = segments*4;
		floatCount = vertexCount*5;
		this.heights = heights;
		this.baseY = baseY;
		this.rightX = x+w;
		this.originY = originY;
		// Top must be set before the buffer updates below, which branch on it.
		this.setTop(top);
		this.region = textureRegion;

		// Created before onUpdateVertices and the other updates, since each writes into this
		// buffer.
		this.buffer = new TerrainVertexBuffer(	vertexBufferObjectManager, 
				floatCount, 
				DrawType.STATIC, true, 
				attributes);

		this.setBlendingEnabled(true);
		
		this.initBlendFunction(textureRegion);
		this.onUpdateVertices();
		this.onUpdateColor();
		this.updateBuffer();
	}
	
	/**
	 * Texture coordinates depend on the flag too, so both vertex and texture updates run.
	 */
	public void setFlipped(boolean f){
		flipped = f;
		onUpdateVertices();
		updateBuffer();
	}
	
	public boolean isFlipped(){
		return flipped;
	}
	
	public void setTop(boolean top){
		this.top = top;
	}
	
	public boolean isTop(){
		return this.top;
	}
	
	public ITextureRegion getRegion(){
		return region;
	}
	
	protected void updateBuffer() {
		buffer.updateTexCoords(this);
	}

	@Override
	protected void draw(GLState pGLState, Camera pCamera) {
		// Consecutive segments share edge positions, so the joins between them form zero-area
		// triangles and the strip stays continuous.
		this.buffer.draw(GLES20.GL_TRIANGLE_STRIP, this.vertexCount);
	}
	
	public int getSegmentCount(){
		return segmentCount;
	}
	
	public int[] getHeights(){
		return heights;
	}
	
	/**
	 * Heights {3,5} become "3,5,"; the trailing comma is dropped again when the string is split on
	 * commas.
	 */
	public String serializeHeights(){
		String output = "";
		for (int i=0; i<heights.length; i++){
			output = output+String.valueOf(heights[i])+",";
		}
		
		return output;
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return this.buffer;
	}

	public float getBaseY() {

		return this.baseY;
	}

	/**
	 * The y where the strip ends: the buffer draws point i at baseY + heights[i].
	 */
	public float getEndY() {
		return this.baseY + this.heights[this.heights.length - 1];
	}
	@Override
	protected void onUpdateColor() {
		this.buffer.updateColors(this);

	}

	@Override
	protected void onUpdateVertices() {
		this.buffer.updateVertices(this);

	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
		this.buffer.unbind(pGLState, this.mShaderProgram);

		super.postDraw(pGLState, pCamera);
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		super.preDraw(pGLState, pCamera);

		// Binds the texture before the buffer, so the strip samples this region's texture.
		this.getRegion().getTexture().bind(pGLState);

		this.buffer.bind(pGLState, this.mShaderProgram);
	}

	@Override
	public void reset() {
		super.reset();
		// Restores the blend function that initBlendFunction first set from the texture.
		this.initBlendFunction(this.getRegion().getTexture());
	}
}
