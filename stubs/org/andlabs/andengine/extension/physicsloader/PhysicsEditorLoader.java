// Stand-in for the PhysicsEditor body loader of AndEngine (the engine is served by no registry): reads a
// body-definition XML asset (<body name dynamic> with <fixture density friction restitution isSensor filter_*
// type> holding <polygon><vertex x y/></polygon> or <circle x y r/>, in pixels about the shape's centre, y down)
// and creates each body at the shape's centre in scene coordinates.
package org.andlabs.andengine.extension.physicsloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PhysicsEditorLoader {
	private String mAssetBasePath = "";
	private final Map<String, Body> mBodies = new HashMap<String, Body>();

	public void setAssetBasePath(final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	/** Forgets the bodies of earlier loads. */
	public void reset() {
		mBodies.clear();
	}

	public Body getBody(final String pName) {
		return mBodies.get(pName);
	}

	/**
	 * Creates every body of the file. With pUpdatePosition or pUpdateRotation set, each body also gets a
	 * PhysicsConnector for the shape with those flags.
	 */
	public void load(final Context pContext, final PhysicsWorld pPhysicsWorld, final String pAssetPath, final IEntity pShape, final boolean pUpdatePosition, final boolean pUpdateRotation) throws IOException {
		final String path = mAssetBasePath + pAssetPath;
		final Document document;
		try (InputStream in = pContext.getAssets().open(path)) {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (final ParserConfigurationException | SAXException e) {
			throw new IOException("Could not parse " + path + ": " + e, e);
		}
		final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float[] center = pShape.getSceneCenterCoordinates();
		final NodeList bodies = document.getElementsByTagName("body");
		try {
			for (int i = 0; i < bodies.getLength(); i++) {
				final Element bodyElement = (Element) bodies.item(i);
				final BodyDef bodyDef = new BodyDef();
				bodyDef.type = "true".equals(bodyElement.getAttribute("dynamic")) ? BodyType.DynamicBody : BodyType.StaticBody;
				bodyDef.position.set(center[0] / ratio, center[1] / ratio);
				bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
				final Body body = pPhysicsWorld.createBody(bodyDef);
				final NodeList fixtures = bodyElement.getElementsByTagName("fixture");
				for (int j = 0; j < fixtures.getLength(); j++) {
					createFixtures(body, (Element) fixtures.item(j), ratio);
				}
				mBodies.put(bodyElement.getAttribute("name"), body);
				if (pUpdatePosition || pUpdateRotation) {
					pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pShape, body, pUpdatePosition, pUpdateRotation));
				}
			}
		} catch (final NumberFormatException e) {
			throw new IOException("Bad number in " + path + ": " + e.getMessage(), e);
		}
	}

	private static void createFixtures(final Body pBody, final Element pFixtureElement, final float pRatio) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = floatAttribute(pFixtureElement, "density", 0);
		fixtureDef.friction = floatAttribute(pFixtureElement, "friction", 0.2f);
		fixtureDef.restitution = floatAttribute(pFixtureElement, "restitution", 0);
		fixtureDef.isSensor = "true".equals(pFixtureElement.getAttribute("isSensor"));
		fixtureDef.filter.categoryBits = (short) intAttribute(pFixtureElement, "filter_categoryBits", 1);
		fixtureDef.filter.maskBits = (short) intAttribute(pFixtureElement, "filter_maskBits", 65535);
		fixtureDef.filter.groupIndex = (short) intAttribute(pFixtureElement, "filter_groupIndex", 0);

		if ("CIRCLE".equalsIgnoreCase(pFixtureElement.getAttribute("type"))) {
			final NodeList circles = pFixtureElement.getElementsByTagName("circle");
			for (int i = 0; i < circles.getLength(); i++) {
				final Element circleElement = (Element) circles.item(i);
				final CircleShape circle = new CircleShape();
				circle.setRadius(floatAttribute(circleElement, "r", 0) / pRatio);
				circle.setPosition(new Vector2(floatAttribute(circleElement, "x", 0) / pRatio, floatAttribute(circleElement, "y", 0) / pRatio));
				createFixture(pBody, fixtureDef, circle);
			}
		} else {
			final NodeList polygons = pFixtureElement.getElementsByTagName("polygon");
			for (int i = 0; i < polygons.getLength(); i++) {
				final NodeList vertexes = ((Element) polygons.item(i)).getElementsByTagName("vertex");
				final float[] vertices = new float[vertexes.getLength() * 2];
				for (int k = 0; k < vertexes.getLength(); k++) {
					final Element vertexElement = (Element) vertexes.item(k);
					vertices[2 * k] = floatAttribute(vertexElement, "x", 0) / pRatio;
					vertices[2 * k + 1] = floatAttribute(vertexElement, "y", 0) / pRatio;
				}
				// Box2D builds the convex hull of the points itself, so their order does not matter.
				final PolygonShape polygon = new PolygonShape();
				polygon.set(vertices);
				createFixture(pBody, fixtureDef, polygon);
			}
		}
	}

	private static void createFixture(final Body pBody, final FixtureDef pFixtureDef, final Shape pShape) {
		pFixtureDef.shape = pShape;
		pBody.createFixture(pFixtureDef);
		pShape.dispose();
		pFixtureDef.shape = null;
	}

	private static float floatAttribute(final Element pElement, final String pName, final float pDefault) {
		return pElement.hasAttribute(pName) ? Float.parseFloat(pElement.getAttribute(pName)) : pDefault;
	}

	private static int intAttribute(final Element pElement, final String pName, final int pDefault) {
		return pElement.hasAttribute(pName) ? Integer.parseInt(pElement.getAttribute(pName)) : pDefault;
	}
}
