/*
 * Gives every fixture of a Box2D body the same collision category, mask and group; each int is
 * cast to short, so only its low 16 bits take effect.
 */
package com.rennera.terrain;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;

public class BodyFilters {
	public static void setCollisionFilter(Body body, int category, int mask, int group){		
		Filter filter = new Filter();		
		
		filter.categoryBits = (short) category;
		filter.maskBits = (short) mask;
		filter.groupIndex = (short) group;
		
		for (int i=0; i<body.getFixtureList().size; i++){
			body.getFixtureList().get(i).setFilterData(filter);
		}
	}
}
