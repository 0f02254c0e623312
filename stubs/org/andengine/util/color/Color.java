// Stand-in for AndEngine's Color (the engine is served by no registry): red, green, blue, alpha in 0..1.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);

	private float red;
	private float green;
	private float blue;
	private float alpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public float getRed() {
		return this.red;
	}

	public float getGreen() {
		return this.green;
	}

	public float getBlue() {
		return this.blue;
	}

	public float getAlpha() {
		return this.alpha;
	}

	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.red = pRed;
		this.green = pGreen;
		this.blue = pBlue;
		this.alpha = pAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.alpha = pAlpha;
	}

	/** The four channels as bytes A,B,G,R packed into one int, read back as the float with those bits. */
	public float getABGRPackedFloat() {
		return Float.intBitsToFloat(this.getABGRPackedInt() & 0xFEFFFFFF);
	}

	public int getABGRPackedInt() {
		return (Math.round(this.alpha * 255) << 24) | (Math.round(this.blue * 255) << 16)
				| (Math.round(this.green * 255) << 8) | Math.round(this.red * 255);
	}
}
