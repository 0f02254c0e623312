/*
 * Runnable queued by Obstacle.remove. On the update thread it clears the obstacle sprite's
 * modifiers and detaches it from the scene.
 */
package com.rennera.climbhill;

class ObstacleRemover implements Runnable {
    
    final Obstacle obstacle;
    
    ObstacleRemover(Obstacle obstacle) {
        this.obstacle = obstacle;
    }
    
    @Override
    public void run() {
        obstacle.sprite.clearEntityModifiers();
        obstacle.owner.scene.detachChild(obstacle.sprite);
    }
}
