// Stand-in for AndEngine's VertexBufferObjectAttribute (the engine is served by no registry): one attribute's description.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttribute {
	public final int mLocation;
	public final String mName;
	public final int mSize;
	public final int mType;
	public final boolean mNormalized;

	public VertexBufferObjectAttribute(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
		this.mLocation = pLocation;
		this.mName = pName;
		this.mSize = pSize;
		this.mType = pType;
		this.mNormalized = pNormalized;
	}
}
