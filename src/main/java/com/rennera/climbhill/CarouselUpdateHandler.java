package com.rennera.climbhill;

import org.andengine.engine.handler.IUpdateHandler;

//infinitive lisetener for rolling the vehicles in the carousel
class CarouselUpdateHandler implements IUpdateHandler {
	final LevelSelectScene scene;

	CarouselUpdateHandler(LevelSelectScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Runs on every engine update, so sprites keep easing toward their targets even without
		// touch input.
		scene.updateCarousel();
	}

	@Override
	public void reset() {
	}
}
