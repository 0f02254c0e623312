/*
 * Reads a TMX map asset and sorts its object groups into track data. Polylines in the path group
 * become PathSegment entries, split into top points and main path points by object name, while the
 * bridge and oil groups are kept as raw TMX object lists. load first clears what the previous call
 * stored, so an instance holds one map's data at a time.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class TrackLoader {

	BaseGameActivity activity;
	PhysicsWorld physicsWorld;
	VertexBufferObjectManager vertexBufferManager;
	Scene scene;
	ArrayList pathPoints, topPoints;
	ArrayList objects, bridgeObjects, oilObjects;
	
	public TrackLoader(Scene scene, BaseGameActivity activity, PhysicsWorld physicsWorld, VertexBufferObjectManager vertexBufferManager) {
		this.activity = activity;
		this.physicsWorld = physicsWorld;
		this.vertexBufferManager = vertexBufferManager;
		this.scene = scene;
		pathPoints = new ArrayList();
		topPoints = new ArrayList();
	}
	
	/**
	 * The bridge and oil lists are the previous map's own group lists, so clearing them empties
	 * those as well. The null checks cover having no earlier load, or an earlier map that lacked
	 * those groups.
	 */
	private void clearAll() {
		if (objects!=null)
			objects.clear();
		if (bridgeObjects!=null)
			bridgeObjects.clear();
		if (oilObjects!=null)
			oilObjects.clear();
		if (pathPoints != null)
			pathPoints.clear();
		if (topPoints != null)
			topPoints.clear();
	}
	
	private TMXTiledMap loadMap(String tmxFile) {
	    TMXLoader tmxLoader = null;
        TMXTiledMap map = null;
        try {
        	tmxLoader = new TMXLoader(activity.getAssets(), activity.getTextureManager(), activity.getVertexBufferObjectManager());
            // On TMXLoadException the error is logged and null is returned.
            map = tmxLoader.loadFromAsset( tmxFile, true);
        } catch (final TMXLoadException tmxle) {
            Debug.e(tmxle);
        }	
        
        return map;
	}
	
	public void load(String asset) {
		clearAll();
		
		TMXTiledMap tmx = loadMap(asset);
		ArrayList groups = tmx.getTMXObjectGroups();
		TMXObjectGroup group;
		ArrayList objects;
		TMXObject obj;
		
		for (int i=0; i < groups.size(); i++) {
			group = (TMXObjectGroup) groups.get(i);
			// Group names are matched exactly, including the spelling brige, and groups with any
			// other name are ignored. If two groups share the bridge or oil name, the later one
			// replaces the earlier.
			if (group.getName().equals("path")) {
				objects = group.getTMXObjects();
				for (int j = 0; j < objects.size(); j++) {
					obj = (TMXObject) objects.get(j);
					// A named object counts only when its name is top; any other name is skipped.
					// Unnamed objects go to the main path.
					if (obj.getName()!=null)
					{
					   if (obj.getName().equals("top"))
						    topPoints.add(new PathSegment(this, obj.getX(), obj.getY(), obj.getPolylinePoints()));
					}
					else
						pathPoints.add(new PathSegment(this, obj.getX(), obj.getY(), obj.getPolylinePoints()));
				}
			}
			else
			if (group.getName().equals("brige"))
				bridgeObjects = group.getTMXObjects();
			else
			if (group.getName().equals("oil"))
				oilObjects = group.getTMXObjects();
		}
	}
	
}
