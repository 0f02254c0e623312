/*
 * Builds one terrain piece: a top and a bottom TerrainMesh over the same 12 heights, plus a static
 * Box2D body that follows the surface, except when a SegmentShape is given and
 * ClimbHillGame.isLoaded is set. Heights are sampled from the SegmentShape when one is given,
 * otherwise taken from the passed array. Coins registered through addListener answer hitTest, ice
 * blocks are added on request, and dispose removes blocks, coins, body and meshes in that order.
 * getHeightAt depends on segmentWidth, which only createGroundBody sets.
 */
package com.rennera.terrain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.rennera.climbhill.ClimbHillGame;
import com.rennera.climbhill.Coin;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class Ground {
	TerrainMesh topMesh;
	TerrainMesh bottomMesh;
	
	float startX;
	float startY;
	
	int index;

	float trackHeight;
	
	/**
	 * Holds Coin objects; hitTest and dispose cast each entry to Coin.
	 */
	ArrayList hitListeners;
	ArrayList iceBlocks = null;
	/**
	 * Pixel width of one segment, set only by createGroundBody; 0 until then.
	 */
	float segmentWidth;
	SegmentShape heightData; 
	
	PhysicsWorld physicsWorld;
	VertexBufferObjectManager vertexManager;
	
	Body groundBody;
	ArrayList groundShapes;

	public Ground(int index, PhysicsWorld pw, float startX, float startY, float width, float height, ITextureRegion top, ITextureRegion bottom, VertexBufferObjectManager vm, SegmentShape hD, int[] heights, int heightScale, float baseY, float trackH) {		
		this.index = index;
		physicsWorld = pw;
		heightData = hD;
		vertexManager = vm;

		this.startX = startX;
		this.startY = startY;
		this.trackHeight = trackH;
		
		if (heightData != null){
			bottom.setTextureWidth(width);

			int[] h = new int[12];

			// Samples at fractions 1/12 through 12/12, so h[0] is the height at the end of the
			// first segment and h[11] at the right edge; position 0 is never sampled.
			for (int i=0; i<12; i++){
				float pos = (i+1)*(1.00000f/12);

				h[i] = heightData.getHeightAt(pos);
			}

			topMesh = new TerrainMesh(	startX, 
					startY, 
					width, 
					height,
					top, 
					vertexManager,
					h, 12,
					true, heightScale, baseY,
					trackH);

			// Centres the bottom texture's full height on baseY and uses heightScale 1.
			bottomMesh = new TerrainMesh(	startX, 
					(baseY-bottom.getHeight()/2.0f),
					width, 
					bottom.getHeight(),
					bottom, 
					vertexManager,
					h, 12,
					false, 1, baseY,
					trackH);
			if (!ClimbHillGame.isLoaded)
				createGroundBody();
		}else{
			// The array must hold at least 12 values, because the vertex buffer reads heights[0]
			// to heights[11].
			bottom.setTextureWidth(width);

			topMesh = new TerrainMesh(	startX, 
					startY, 
					width, 
					height,
					top, 
					vertexManager,
					heights, 12,
					true, heightScale, baseY,
					trackH);

			bottomMesh = new TerrainMesh(	startX, 
					(baseY-bottom.getHeight()/2.0f),
					width, 
					bottom.getHeight(),
					bottom, 
					vertexManager,
					heights, 12,
					false, 1, baseY,
					trackH);

			createGroundBody();
		}
		
		hitListeners = new ArrayList();
	}

	private void createGroundBody(){
		Vector2[] vs;
		
		groundShapes = new ArrayList();    	
		// Box2D units are pixels divided by 32: for a 768-pixel mesh segmentWidth is 64, so each
		// 0.34-metre-thick quad is 2 metres wide.
		segmentWidth = topMesh.getWidth()/topMesh.getSegmentCount(); 

		for (int i=0; i<topMesh.getSegmentCount(); i++){
			vs = new Vector2[4];

			// The first quad starts at height 0 because there is no previous height, matching the
			// mesh's first vertex.
			if (i==0){
				vs[3] = new Vector2(segmentWidth*i/32.0f, 0.0f);
				vs[2] =	new Vector2((segmentWidth*i)/32.0f, 0.34f);
				// Points run right-low, right-high, left-high, left-low, which is
				// counter-clockwise with y up.
				vs[0] = new Vector2(segmentWidth*(i+1)/32.0f, (topMesh.getHeights()[i])/32.0f);
				vs[1] = new Vector2(segmentWidth*(i+1)/32.0f, (topMesh.getHeights()[i])/32.0f+0.34f);

			}else{
				vs[3] = new Vector2(segmentWidth*i/32.0f, (topMesh.getHeights()[i-1])/32.0f);
				vs[2] =	new Vector2((segmentWidth*i)/32.0f, (topMesh.getHeights()[i-1])/32.0f + 0.34f);
				vs[0] = new Vector2(segmentWidth*(i+1)/32.0f, (topMesh.getHeights()[i])/32.0f);
				vs[1] = new Vector2(segmentWidth*(i+1)/32.0f, (topMesh.getHeights()[i])/32.0f+0.34f);


			}
			final PolygonShape groundPoly = new PolygonShape();
			groundPoly.set(vs);

			groundShapes.add(groundPoly);
		}

		final BodyDef groundBodyDef = new BodyDef();  
		groundBodyDef.type = BodyType.StaticBody;
		groundBody = this.physicsWorld.createBody(groundBodyDef);


		groundBody.setUserData("ground");
		for (int i=0; i<groundShapes.size(); i++){
			// Create one fixture per segment shape
			final FixtureDef groundBodyFixtureDef = new FixtureDef();
			groundBodyFixtureDef.friction = 1.0f;

			groundBodyFixtureDef.restitution = 0.1f;

			groundBodyFixtureDef.shape = (Shape) groundShapes.get(i);
			groundBody.createFixture(groundBodyFixtureDef);
			// The fixture holds a copy, so the native shape is freed at once.
			((Shape) groundShapes.get(i)).dispose();
		}
		groundShapes.clear();
		// Quad points are relative to the body, so moving it to the mesh x and baseY in metres
		// places the surface in the world.
		Vector2 offsets = new Vector2(topMesh.getX()/32,topMesh.getBaseY()/32);
		groundBody.setTransform(offsets, 0);
	}

	public float getStartX(){
		return startX;
	}

	public float getHeightAt(float x){
		// Picks the segment under x, then steps one segment right unless already at the last: with
		// startX 0, segmentWidth 64 and x 100, index 1 becomes 2 and heights[2] plus baseY is
		// returned, with no interpolation. x at or past the right edge gives index 12 and throws
		// ArrayIndexOutOfBoundsException.
		int index = (int) ( (x - this.getStartX()) / segmentWidth);

		if(index+1 < topMesh.getHeights().length){
			index++;
		}

		return topMesh.getHeights()[index] + topMesh.getBaseY();
	}

	/**
	 * Asks each Coin in insertion order and returns the first nonzero answer, or 0 if none
	 * answers.
	 */
	public int hitTest(Sprite s){
		for (int i=0; i<hitListeners.size(); i++){
			int resp = ((Coin) hitListeners.get(i)).checkCollision(s);

			if (resp != 0){
				return resp;
			}
		}

		return 0;
	}

	public void addListener(Coin c){
		hitListeners.add(c);
	}

	public void dispose(Scene s){
		// Removes each ice block's body, connector and sprite, then drops the list so a second
		// dispose skips it.
		if (iceBlocks != null){
			for (int i=0; i<iceBlocks.size(); i++){
				((IceBlock) iceBlocks.get(i)).remove(s);
			}
			iceBlocks.clear();
			iceBlocks = null;
		}

		for (int i=0; i<hitListeners.size(); i++){
			((Coin) hitListeners.get(i)).remove();
		}
		hitListeners.clear();

		// The body is absent when the SegmentShape path skipped createGroundBody.
		if (groundBody != null){
			this.physicsWorld.destroyBody(groundBody);
			groundBody = null;
		}

		s.detachChild(bottomMesh);
		s.detachChild(topMesh);		

		heightData = null;
	}

	public void addIceBlocks(Scene s, BaseGameActivity activity){
		iceBlocks = new ArrayList();

		// Add some ice blocks
		float xPos = getTopMesh().getX();
		float yPos = getTopMesh().getBaseY();
		float segWidth = (getTopMesh().getWidth())/12;
		// Blocks go at segments 1, 4 and 9: x is mesh x plus segment times segWidth minus 32, y is
		// heights[segment] plus baseY minus 10; with segWidth 64, segment 4 sits 224 units right
		// of the mesh's x.
		int[] blockSegments = {1,4,9};

		for (int i = 0; i < 3; i++){
			// Add an ice block
			IceBlock iceBlock = new IceBlock(this,xPos+blockSegments[i]*segWidth-32.0f,getTopMesh().getHeights()[blockSegments[i]]+(yPos-10.0f),
					s,activity);

			// Add to iceblock array
			iceBlocks.add(iceBlock);
		}
	}

	public int getIndex(){
		return index;
	}

	public SegmentShape getHeightData(){
		return heightData;
	}

	public TerrainMesh getTopMesh(){
		return topMesh;
	}

	public TerrainMesh getBottomMesh(){
		return bottomMesh;
	}
	
	public float getRightEdge(){
		return (topMesh.getX() + topMesh.getWidth());
	}
	
	public float getTrackHeight(){
		return trackHeight;
	}
	
	/**
	 * Only the top mesh flips; setFlipped rebuilds its vertices and texture coordinates.
	 */
	public void flipMesh(){
		topMesh.setFlipped(true);
	}
}
