// Stand-in for AndEngine's BitmapTexture (the engine is served by no registry): a whole image as a texture;
// its size is read from the opener's stream (bounds only, no pixels are kept).
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture extends Texture {
	private final IInputStreamOpener mInputStreamOpener;
	private final int mWidth;
	private final int mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
		super(pTextureManager, TextureOptions.DEFAULT);
		mInputStreamOpener = pInputStreamOpener;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pInputStreamOpener.open();
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + pInputStreamOpener.getClass().getSimpleName());
		}
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	/**
	 * Names the image for the screen listing: the asset path the opener keeps in a String field (an asset
	 * stream does not tell its path), else the opener's class name and the image's size.
	 */
	@Override
	public String toString() {
		for (final Field field : mInputStreamOpener.getClass().getDeclaredFields()) {
			if (field.getType() == String.class) {
				try {
					field.setAccessible(true);
					final Object value = field.get(mInputStreamOpener);
					if (value != null) {
						return value.toString();
					}
				} catch (final ReflectiveOperationException | RuntimeException e) {
					break;
				}
			}
		}
		return mInputStreamOpener.getClass().getSimpleName() + " " + mWidth + "x" + mHeight;
	}
}
