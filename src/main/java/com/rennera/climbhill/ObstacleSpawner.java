/*
 * Places obstacles on the ground and tests them against the car. update counts steps and spawns
 * one obstacle per delay period at the top mesh, and loadFromTmx replaces the list with obstacles
 * defined in the map. checkCollisions prunes obstacles far behind the car and reports a hit,
 * removing the obstacle that was struck.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

import com.rennera.terrain.Ground;

public class ObstacleSpawner {

	int stepCount;
	BaseGameActivity activity;
	Scene scene;
	VertexBufferObjectManager vertexBufferManager;
	ArrayList obstacles;
	
	public ObstacleSpawner(BaseGameActivity activity, Scene scene, VertexBufferObjectManager vertexBufferManager) {
		this.activity = activity;
		this.scene = scene;
		this.vertexBufferManager = vertexBufferManager;
		obstacles = new ArrayList();
	}

	public void clearObstacles() {
		for (int i=0; i < obstacles.size(); i++)
			((Obstacle )obstacles.get(i)).remove();
		obstacles.clear();
	}	
	
	public void update(Ground ground, int distance) {
		stepCount++;

		//the delay between obstacles grows with the distance
		int obsDelay=(int)(30 + ((float)distance/15000)*3);
		//but is capped at 100 steps
		if (obsDelay>100)
			obsDelay=100;
		// For example, distance 150000 gives 30 + 10*3 = 60 steps. From distance 350000 on, the
		// formula reaches 100 and the cap applies.
		if (stepCount==obsDelay) {
			stepCount = 0;
			// The spawn point is 36 left of the top mesh's x and 100 above its base y.
			Obstacle obstacle = new Obstacle(this, ground.getTopMesh().getX() - 36, ground.getTopMesh().getBaseY() - 100);
			obstacles.add(obstacle);
		}
		
	}

	public void loadFromTmx(ArrayList obsInfo) {
		// stepCount is reset and the old obstacles are cleared first, so only the map's objects
		// are live afterwards. Each obstacle is placed at its TMX object's x and y.
		stepCount=0;
		clearObstacles();
		for (int i=0; i < obsInfo.size(); i++) {
			obstacles.add(new Obstacle(this, ((TMXObject)obsInfo.get(i)).getX(), ((TMXObject)obsInfo.get(i)).getY()));
		}
	}	
	
	public boolean checkCollisions(Sprite car, float carx) {
		for (int i=0; i < obstacles.size(); i++) {
			// Obstacles more than 3000 behind carx are removed. The i-- keeps the loop from
			// skipping the element that shifts into slot i.
			if (((Obstacle)obstacles.get(i)).getSprite().getX() < carx - 3000) {
				((Obstacle)obstacles.get(i)).remove();
				obstacles.remove(i--);
				continue;
			}
			//only the first obstacle near the car is checked
			if (Math.abs(((Obstacle)obstacles.get(i)).getSprite().getX() - carx)<500) {
				if (((Obstacle)obstacles.get(i)).getSprite().collidesWith(car)) {
					((Obstacle)obstacles.get(i)).remove();
					obstacles.remove(i);
					ClimbHillGame.resourceHub.playCoin();
					return true;
				}
				return false;
			}
		}
		return false;
	}
	
}
