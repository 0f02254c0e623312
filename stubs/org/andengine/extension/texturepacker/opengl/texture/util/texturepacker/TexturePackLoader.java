// Stand-in for AndEngine's TexturePackLoader (the engine is served by no registry): reads a sheet's XML
// (<texture file width height> with <textureregion id x y width height .../> children) and its image's size.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import android.content.res.AssetManager;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * AndEngine's loader also reads the sheet's texture type, filter, wrap and premultiplied-alpha
 * attributes and each region's rotated and trimmed flags. This stub always makes a plain
 * BitmapTexture and reads only the texture's file and each region's id, x, y, width and height.
 */
public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		mTextureManager = pTextureManager;
		mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		final String path = mAssetBasePath + pAssetPath;
		final String sheetName = pAssetPath.replaceFirst("\\.[^./]*$", "");
		try {
			final Document document;
			try (InputStream in = pAssetManager.open(path)) {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			}
			final Element textureElement = document.getDocumentElement();
			if (!"texture".equals(textureElement.getTagName())) {
				throw new TexturePackParseException("No <texture> root in " + path);
			}
			final String imagePath = mAssetBasePath + required(textureElement, "file", path);
			final ITexture texture = new BitmapTexture(mTextureManager, () -> pAssetManager.open(imagePath));
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = textureElement.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				final int id = Integer.parseInt(required(region, "id", path));
				library.put(id, new TextureRegion(texture,
						Float.parseFloat(required(region, "x", path)),
						Float.parseFloat(required(region, "y", path)),
						Float.parseFloat(required(region, "width", path)),
						Float.parseFloat(required(region, "height", path)),
						sheetName + "#" + id));
			}
			return new TexturePack(texture, library);
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final IOException | NumberFormatException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
			throw new TexturePackParseException("Could not parse " + path + ": " + e, e);
		}
	}

	private static String required(final Element pElement, final String pName, final String pPath) throws TexturePackParseException {
		if (!pElement.hasAttribute(pName)) {
			throw new TexturePackParseException("<" + pElement.getTagName() + "> without " + pName + " in " + pPath);
		}
		return pElement.getAttribute(pName);
	}
}
