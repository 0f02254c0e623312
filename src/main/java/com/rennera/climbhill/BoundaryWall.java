/*
 * Creates one static Box2D wall from a 10 by 6000 pixel sprite, attached to the scene and physics
 * world of the given TerrainManager, and moves it by pixel coordinates.
 */
package com.rennera.climbhill;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

class BoundaryWall
{
    Sprite sprite;
    Body body;
    final TerrainManager terrain;

    public BoundaryWall(TerrainManager terrain) 
    {
        this.terrain = terrain;
        // Sized first because the box body takes its shape from the sprite.
        this.sprite = new Sprite(0.0F, 0.0F, ClimbHillGame.getTextureRegion(36), terrain.vertexBufferManager);
        this.sprite.setSize(10.0F, 6000.0F);
        this.body = PhysicsFactory.createBoxBody(terrain.physicsWorld, this.sprite, BodyType.StaticBody, 
                PhysicsFactory.createFixtureDef(1.0F, 0.1F, 1.0F));
        
        terrain.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body, true, true));
        terrain.scene.attachChild(this.sprite);
    }

    final void setPosition(float x, float y)
    {
        // Pixels become meters and the angle resets to zero; the connector carries the sprite
        // along.
        this.body.setTransform(new Vector2(x / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, y / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT), 0.0F);
    }
}
