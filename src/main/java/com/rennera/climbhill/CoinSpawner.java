/*
 * Spawns rows of coins along the ground's top mesh. update counts its calls, and on every seventh
 * call it picks a random denomination and hands three coins to the ground as listeners. reset
 * zeroes the counters, and clearCoins removes whatever coins sit in the local list.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

import com.rennera.terrain.Ground;

public class CoinSpawner {

	int spawnTotal, spawnRound;
	int spawnCount;
	BaseGameActivity activity;
	VertexBufferObjectManager vertexBufferManager;
	Scene scene;
	ArrayList coins;
	
	public CoinSpawner(BaseGameActivity activity, VertexBufferObjectManager vertexBufferManager, Scene scene) {
		this.activity = activity;
		this.vertexBufferManager = vertexBufferManager;
		this.scene = scene;
		coins = new ArrayList();
	}	

	public void reset() {
		spawnTotal = 0;
		spawnRound = 0;
		spawnCount = 0;
	}
	
    public void update(Ground ground) {
		
		spawnCount++;
		// Because spawnCount is set back to 0 here, a row appears once per seven update calls.
		// Calling reset before a run restarts this count from zero.
		if (spawnCount==7) {
			spawnCount=0;
            
	            // Math.random() lies in [0,1), so chance is 0, 1 or 2 with equal odds. These give
	            // a value of 10, 100 or 500, and each branch also selects its own texture region
	            // id.
	            int chance=(int)(Math.random()*3);
	        	int value=0, texId=0;
	        if (chance==0) {
	        	value=10;
	        	texId=15;
	        }
	        else
	        if (chance==1) {
	        	value=100;
	        	texId=16;
	        }
	        else if (chance==2){
	        	value=500;
	        	texId=17;
	        }
	        
	  	            float x=ground.getTopMesh().getX();
	  	            float baseY=ground.getTopMesh().getBaseY();
	  	            // columnWidth splits the top mesh into 12 columns. Coins sit at columns 1, 5 and 9
	  	            // (i*4+1), 32 left of the column, at that column's height.
	  	            float columnWidth=ground.getTopMesh().getWidth()/12;
	  	            // baseOffset enters each coin's y as baseOffset/10 - 100 + baseY. For example,
	  	            // baseY 400 with track height 300 gives baseOffset 100, so each coin sits at
	  	            // its column height plus 310.
	  	            float baseOffset=baseY-ground.getTrackHeight();
	  	            
	  	            for (int i=0; i < 3; i++)
	  	                ground.addListener(new Coin(this, x + (i*4+1)*columnWidth - 32  , ground.getTopMesh().getHeights()[i*4+1] + (baseOffset/10-100 + baseY), value, ClimbHillGame.uiResources.getRegion(texId)));                    
		}
	}

    public void clearCoins() {
    	for (int i=0; i < coins.size(); i++)
    		((Coin)coins.get(i)).remove();
    	coins.clear();
    }

    
}
