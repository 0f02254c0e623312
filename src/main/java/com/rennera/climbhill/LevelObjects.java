/*
 * Holds the scene, physics world and vertex buffer manager that PhysicsBundle groups use when they
 * are torn down, plus a phase counter. clearAll destroys each group's joints, bodies and sprites
 * and then empties the list; reset only zeroes phase.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LevelObjects {

	int phase = 0;
	
	Scene scene;
	PhysicsWorld physicsWorld;
	VertexBufferObjectManager vertexBufferManager;
	ArrayList groups;
	
	public LevelObjects( Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vertexBufferManager) {

        this.scene = scene;
        this.physicsWorld = physicsWorld;
        this.vertexBufferManager=vertexBufferManager;
        groups = new ArrayList();
	}

	public void reset() {
		phase = 0;
	}
	
	public void clearAll() {
		for (int i=0; i < groups.size(); i++) {
			((PhysicsBundle)groups.get(i)).destroy();
		}
		groups.clear();
	}
	
}
