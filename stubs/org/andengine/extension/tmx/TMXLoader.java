// Stand-in for AndEngine's TMXLoader (the engine is served by no registry): reads a Tiled map's object groups
// (<objectgroup name> with <object name x y> children and their <polyline points="x,y x,y ...">).
package org.andengine.extension.tmx;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import android.content.res.AssetManager;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLoader {
	private final AssetManager mAssetManager;

	/** The texture and vertex-buffer managers serve tile layers, which the stand-in does not read. */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mAssetManager = pAssetManager;
	}

	/** pUseLowMemoryVBO only concerns drawing tile layers. */
	public TMXTiledMap loadFromAsset(final String pAssetPath, final boolean pUseLowMemoryVBO) throws TMXLoadException {
		try {
			final Document document;
			try (InputStream in = mAssetManager.open(pAssetPath)) {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			}
			final Element mapElement = document.getDocumentElement();
			if (!"map".equals(mapElement.getTagName())) {
				throw new TMXLoadException("No <map> root in " + pAssetPath);
			}
			final TMXTiledMap map = new TMXTiledMap();
			final NodeList groups = mapElement.getElementsByTagName("objectgroup");
			for (int i = 0; i < groups.getLength(); i++) {
				final Element groupElement = (Element) groups.item(i);
				final TMXObjectGroup group = new TMXObjectGroup(groupElement.getAttribute("name"));
				final NodeList objects = groupElement.getElementsByTagName("object");
				for (int j = 0; j < objects.getLength(); j++) {
					group.getTMXObjects().add(readObject((Element) objects.item(j)));
				}
				map.getTMXObjectGroups().add(group);
			}
			return map;
		} catch (final TMXLoadException e) {
			throw e;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load " + pAssetPath + ": " + e, e);
		}
	}

	private static TMXObject readObject(final Element pObjectElement) {
		final String name = pObjectElement.hasAttribute("name") ? pObjectElement.getAttribute("name") : null;
		final int x = toInt(pObjectElement.getAttribute("x"));
		final int y = toInt(pObjectElement.getAttribute("y"));
		int[][] points = null;
		final NodeList polylines = pObjectElement.getElementsByTagName("polyline");
		if (polylines.getLength() > 0) {
			final String[] pairs = ((Element) polylines.item(0)).getAttribute("points").trim().split("\\s+");
			points = new int[pairs.length][2];
			for (int k = 0; k < pairs.length; k++) {
				final String[] xy = pairs[k].split(",");
				points[k][0] = toInt(xy[0]);
				points[k][1] = toInt(xy[1]);
			}
		}
		return new TMXObject(name, x, y, points);
	}

	/** Tiled may write fractional coordinates; they are rounded to ints (a missing one is 0). */
	private static int toInt(final String pValue) {
		if (pValue == null || pValue.length() == 0) {
			return 0;
		}
		return Math.round(Float.parseFloat(pValue));
	}
}
