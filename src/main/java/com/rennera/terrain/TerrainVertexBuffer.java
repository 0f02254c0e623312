/*
 * Fills one interleaved float array for a TerrainMesh: five floats per vertex (x, y, packed
 * colour, u and v), four vertices per segment in the order left-low, left-high, right-low,
 * right-high. Each update method writes only its own slots of each vertex and then marks the data
 * dirty so it is sent to the GPU on the next bind. Positions are local to the mesh, and heights
 * are added unscaled.
 */
package com.rennera.terrain;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class TerrainVertexBuffer extends
		HighPerformanceVertexBufferObject implements TerrainBuffer {

	public TerrainVertexBuffer(
			VertexBufferObjectManager vertexBufferObjectManager,
			int capacity, DrawType drawType, boolean autoDispose,
			VertexBufferObjectAttributes vertexBufferObjectAttributes) {
		super(vertexBufferObjectManager, capacity, drawType, autoDispose,
				vertexBufferObjectAttributes);
	}

	@Override
	public void updateColors(TerrainMesh mesh) {
		final float[] bufferData = this.mBufferData;

		// One packed colour goes in slot 2 of every vertex; changing the mesh colour needs this
		// rerun.
		final float packedColor = mesh.getColor().getABGRPackedFloat();

		for(int i=0; i<mesh.vertexCount;i++){
			bufferData[(i*5)+2] = packedColor;
		}
		// Without this the hardware copy keeps the old data.
		this.setDirtyOnHardware();
	}
		@Override
		public void updateVertices(TerrainMesh mesh) {
			// Four vertices per segment, five floats per vertex (x, y, color, u, v)
			final float[] bufferData = this.mBufferData;
			// A 768-wide mesh with 12 segments gives 64 units per segment.
			float segmentWidth = mesh.getWidth()/(mesh.getSegmentCount()*1.0f);
			
			float topY;
			float bottomY;
			
			// The top mesh spans from baseY, relative to the mesh's y, up to height times
			// heightScale. When flipped, it runs downward instead. The bottom mesh spans from 0 up
			// to height times heightScale.
			if (mesh.isTop()){
				// baseY in local coordinates: baseY 300 with y 200 gives an offset of 100, where
				// the surface's edge starts.
				float offset = mesh.getBaseY()-mesh.getY();
				
				// Flipped: the upper edge follows the heights from offset and the lower edge stays
				// flat at minus height times heightScale.
				if (mesh.isFlipped()){
					topY = 0.0f + offset;
					bottomY = 0.0f-(mesh.getHeight()*mesh.heightScale);
				}else{				
					// Not flipped: the lower edge follows the heights from offset and the upper
					// edge stays flat at height times heightScale.
					bottomY = 0.0f + offset;
					topY = 0.0f+(mesh.getHeight()*mesh.heightScale);
				}
			}else{
				// Bottom mesh: both edges follow the heights, so the band keeps a constant
				// thickness of height.
				topY = 0.0f+(mesh.getHeight()*mesh.heightScale);
				bottomY = 0.0f;
			}
				for (int i=0; i<mesh.getSegmentCount(); i++){
					// The first segment's left edge has no previous height, so it starts at the
					// flat values.
					if (i==0){
						if (!mesh.isTop()){
							bufferData[0] = 0.0f; // x
							bufferData[1] = bottomY; // y
							bufferData[5] = 0.0f; // x
							bufferData[6] = topY; // y
							bufferData[10] = segmentWidth*1; // x
							bufferData[11] = mesh.getHeights()[i]+bottomY; // y
							bufferData[15] = segmentWidth*1; // x
							bufferData[16] = mesh.getHeights()[i]+topY; // y
						}else{
							if (!mesh.isFlipped()){
								bufferData[0] = 0.0f; // x
								bufferData[1] = bottomY; // y
								bufferData[5] = 0.0f; // x
								bufferData[6] = topY; // y
								bufferData[10] = segmentWidth*1; // x
								bufferData[11] = mesh.getHeights()[i]+bottomY; // y
								bufferData[15] = segmentWidth*1; // x
								bufferData[16] = topY; // y
							}else{
								bufferData[0] = 0.0f; // x
								bufferData[1] = bottomY; // y
								bufferData[5] = 0.0f; // x
								bufferData[6] = topY; // y
								bufferData[10] = segmentWidth*1; // x
								bufferData[11] = bottomY; // y
								bufferData[15] = segmentWidth*1; // x
								bufferData[16] = mesh.getHeights()[i]+topY; // y
							}
						}
					}else{
						if (!mesh.isTop()){
							// Vertex v of segment i starts at ((i*4)+v)*5: segment 2, vertex 3
							// puts x at 55 and y at 56.
							bufferData[((i*4)+0)*5+0] = (i*segmentWidth); // x
							bufferData[((i*4)+0)*5+1] = mesh.getHeights()[i-1]+bottomY; // y
							bufferData[((i*4)+1)*5+0] = (i*segmentWidth); // x
							bufferData[((i*4)+1)*5+1] = mesh.getHeights()[i-1]+topY; // y
							bufferData[((i*4)+2)*5+0] = ((i+1)*segmentWidth); // x
							bufferData[((i*4)+2)*5+1] = mesh.getHeights()[i]+bottomY; // y
							bufferData[((i*4)+3)*5+0] = ((i+1)*segmentWidth); // x
							bufferData[((i*4)+3)*5+1] = mesh.getHeights()[i]+topY; // y
						}else{
							if (!mesh.isFlipped()){
								bufferData[((i*4)+0)*5+0] = (i*segmentWidth); // x
								bufferData[((i*4)+0)*5+1] = mesh.getHeights()[i-1]+bottomY; // y
								bufferData[((i*4)+1)*5+0] = (i*segmentWidth); // x
								bufferData[((i*4)+1)*5+1] = topY; // y
								bufferData[((i*4)+2)*5+0] = ((i+1)*segmentWidth); // x
								bufferData[((i*4)+2)*5+1] = mesh.getHeights()[i]+bottomY; // y
								bufferData[((i*4)+3)*5+0] = ((i+1)*segmentWidth); // x
								bufferData[((i*4)+3)*5+1] = topY; // y
							}else{
								bufferData[((i*4)+0)*5+0] = (i*segmentWidth); // x
								bufferData[((i*4)+0)*5+1] = bottomY; // y
								bufferData[((i*4)+1)*5+0] = (i*segmentWidth); // x
								bufferData[((i*4)+1)*5+1] = mesh.getHeights()[i-1]+topY; // y
								bufferData[((i*4)+2)*5+0] = ((i+1)*segmentWidth); // x
								bufferData[((i*4)+2)*5+1] = bottomY; // y
								bufferData[((i*4)+3)*5+0] = ((i+1)*segmentWidth); // x
								bufferData[((i*4)+3)*5+1] = mesh.getHeights()[i]+topY; // y
							}
						}
					}
				}

			this.setDirtyOnHardware();
		}

		@Override
		public void updateTexCoords(TerrainMesh mesh) {
			final float[] bufferData = this.mBufferData;

			ITextureRegion region = mesh.getRegion();

			// u runs from 0 to the region's U2 across the mesh, e.g. U2 1.0 over 12 segments is
			// about 0.083 per segment.
			float segmentU = region.getU2()/mesh.getSegmentCount();
			float topV = region.getV();
			float bottomV = region.getV2();		 

			float offset = 0.0f;

			if (mesh.isTop()){				
				if (mesh.isFlipped()){
					// Both branches give the same value: baseY's local position as a fraction of
					// height, e.g. 100 over 200 is 0.5.
					offset = (mesh.getBaseY()-mesh.getY())/(mesh.getHeight()*1.0f);
				}else{
					offset = (mesh.getBaseY()-mesh.getY())/(mesh.getHeight()*1.0f);
				}
			}

			for (int i=0; i<mesh.getSegmentCount(); i++){
				float texStart1;
				// Stays 1.0 only for the bottom mesh; both top branches overwrite it.
				float texEnd1 = 1.0f;
				float texStart2;
				float texEnd2;

				if (mesh.isTop()){
					if (mesh.isFlipped()){
						if (i > 0){
							texEnd1 = (mesh.getHeights()[i-1]/mesh.getHeight()) + offset;
						}else{
							texEnd1 = offset;
						}
						// Flipped: the upper vertices' v follows height over mesh height plus
						// offset, and the lower ones sit at minus heightScale.
						texEnd2 = (mesh.getHeights()[i]/mesh.getHeight()) + offset;
						// Flipped: v runs from -heightScale up to the height-based value.
						texStart2 = -mesh.heightScale; 
						texStart1 = -mesh.heightScale;
					}else{

						// Not flipped: the lower vertices' v follows the heights from offset and
						// the upper ones sit at heightScale, mirroring the positions.
						if (i > 0){
							texStart1 = (mesh.getHeights()[i-1]/mesh.getHeight()) + offset;
						}else{
							texStart1 = 0.0f + offset;
						}
						texStart2 = offset+(mesh.getHeights()[i]/mesh.getHeight());
						texEnd2 = mesh.heightScale;
						texEnd1 = mesh.heightScale;
					}
				}else{
					// Bottom mesh: left vertices take v 0 and 1, right vertices the region's V and
					// V2.
					texStart1 =	0.0f;
					texStart2 = topV;
					texEnd2 = bottomV;
				}

				bufferData[(((i*4)+0)*5)+3] = i * segmentU;             // u
				bufferData[(((i*4)+0)*5)+4] = texStart1;                // v

				bufferData[(((i*4)+1)*5)+3] = i * segmentU;             // u
				bufferData[(((i*4)+1)*5)+4] = texEnd1;                  // v

				bufferData[(((i*4)+2)*5)+3] = (i+1) * segmentU;         // u
				bufferData[(((i*4)+2)*5)+4] = texStart2;                // v

				bufferData[(((i*4)+3)*5)+3] = (i+1) * segmentU;         // u
				bufferData[(((i*4)+3)*5)+4] = texEnd2;                  // v
			}
			this.setDirtyOnHardware();
		}		

	}
