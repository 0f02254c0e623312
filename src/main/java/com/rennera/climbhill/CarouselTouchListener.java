package com.rennera.climbhill;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

//Handles the touch inews to the seledt vehicles scene (drag the carousel, select vehicle, ...)
class CarouselTouchListener implements IOnSceneTouchListener {
	final LevelSelectScene scene;

	CarouselTouchListener(LevelSelectScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
		if (touchEvent.isActionDown()) {

			// A drag starts only when the press falls within the vertical band of vehicle 1's
			// sprite. All vehicles are created at y = 150.
			if (touchEvent.getY() <= (((Vehicle) scene.vehicles.get(0)).getSprite().getY() + ((Vehicle) scene.vehicles
					.get(0)).getSprite().getHeight())
					&& (touchEvent.getY() >= ((Vehicle) scene.vehicles.get(0)).getSprite().getY())) {
				scene.dragging = true;
				scene.dragStartX = touchEvent.getX();
			}
		} else if (touchEvent.isActionMove() && scene.dragging) {
			// Every 200 px of drag moves one vehicle, and dragging left raises the offset.
			// Example: selectedVehicle 3 with a drag of -250 px gives an offset of 4.25.
			float dragDiff = touchEvent.getX() - scene.dragStartX;
			scene.carouselOffset = scene.selectedVehicle - dragDiff / 200;
			// Adding 0.5 before the int cast rounds positive offsets to the nearest vehicle (4.25
			// gives 4). The result is then clamped to 1..size.
			int pendingVehicle = (int) (scene.carouselOffset + 0.5f);

			// validate vehicle
			if (pendingVehicle < 1)
				pendingVehicle = 1;
			if (pendingVehicle > scene.vehicles.size())
				pendingVehicle = scene.vehicles.size();

			// Re-attaches every vehicle passed over, in drag order, so the one nearest
			// pendingVehicle ends up last and is drawn on top.
			if (pendingVehicle > scene.selectedVehicle) {
				// Fix z-order
				for (int i = scene.selectedVehicle + 1; i <= pendingVehicle; i++) {
					((Vehicle) scene.vehicles.get(i - 1)).removeFromScene();
					((Vehicle) scene.vehicles.get(i - 1)).addToScene();
				}
			} else if (pendingVehicle < scene.selectedVehicle) {
				// Fix z-order
				for (int i = scene.selectedVehicle - 1; i >= pendingVehicle; i--) {
					((Vehicle) scene.vehicles.get(i - 1)).removeFromScene();
					((Vehicle) scene.vehicles.get(i - 1)).addToScene();
				}
			} else if (pendingVehicle == scene.selectedVehicle) {
				// Fix z-order 1
				((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).removeFromScene();
				((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).addToScene();
			}
			// Stored here and applied through selectVehicle only on release.
			scene.pendingVehicle = pendingVehicle;
		} else if (touchEvent.isActionUp() || touchEvent.isActionCancel()
				|| touchEvent.isActionOutside()) {
			if (scene.dragging) {
				// Less than 4 px of horizontal travel counts as a tap, not a drag.
				if (Math.abs(touchEvent.getX() - scene.dragStartX) < 4) {
					float tx = touchEvent.getX();
					float ty = touchEvent.getY();

					float vx = ((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).getSprite()
							.getX();
					float vy = ((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).getSprite()
							.getY();
					float vw = ((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).getSprite()
							.getWidth();
					float vh = ((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).getSprite()
							.getHeight();

					// A tap counts only strictly inside the centred vehicle's sprite bounds.
					if (tx > vx && tx < vx + vw && ty > vy && ty < vy + vh) {
						ClimbHillGame.resourceHub.playClick();
						// if touched a locked vehicle, then show vehilce unlock
						// dialog
						if (((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).locked)
							scene.unlockDialog.showForVehicle(scene.selectedVehicle - 1);

						// else start game with currently selected vehicle
						else {
							scene.game.settings.vehicleCode = scene.selectedVehicle;
							scene.game.levelSelectScene.refreshCoins();
							scene.game.mEngine.setScene(scene.game.levelSelectScene.getScene());
						}
					}

				} else {
					// set carousel to the possible new vehicle
					scene.selectVehicle(scene.pendingVehicle);
					// adjust the carousel offset accordingly
					scene.carouselOffset = scene.pendingVehicle;
				}
			}
			// Cleared on every up, cancel or outside event, even if no drag had started.
			scene.dragging = false;
		}
		return false;
	}
}
