// Stand-in for AndEngine's VertexBufferObjectAttributesBuilder (the engine is served by no registry): collects attribute descriptions.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributesBuilder {
	private final VertexBufferObjectAttribute[] mAttributes;
	private int mIndex;

	public VertexBufferObjectAttributesBuilder(final int pCount) {
		this.mAttributes = new VertexBufferObjectAttribute[pCount];
	}

	public VertexBufferObjectAttributesBuilder add(final int pLocation, final String pName, final int pSize, final int pType,
			final boolean pNormalized) {
		this.mAttributes[this.mIndex++] = new VertexBufferObjectAttribute(pLocation, pName, pSize, pType, pNormalized);
		return this;
	}

	/**
	 * Computes no offsets or stride, unlike AndEngine's builder, which sums each attribute's byte
	 * size into the stride.
	 */
	public VertexBufferObjectAttributes build() {
		return new VertexBufferObjectAttributes(this.mAttributes);
	}
}
