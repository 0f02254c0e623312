package com.rennera.climbhill;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;

class NextButtonListener implements OnClickListener {
	final LevelSelectScene scene;

	NextButtonListener(LevelSelectScene scene) {
		super();
		this.scene = scene;

	}


	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Same decision as tapping the centred vehicle in CarouselTouchListener. selectedVehicle is
		// 1-based and the list is 0-based, hence the -1.
		ClimbHillGame.resourceHub.playClick();
		// if touched a locked vehicle, then show vehilce unlock dialog
		if (((Vehicle) scene.vehicles.get(scene.selectedVehicle - 1)).locked)
			scene.unlockDialog.showForVehicle(scene.selectedVehicle - 1);

		// else start game with currently selected vehicle
		else {
			// The chosen vehicle is stored in settings before the scene switch.
			scene.game.settings.vehicleCode = scene.selectedVehicle;
			scene.game.levelSelectScene.refreshCoins();
			scene.game.mEngine.setScene(scene.game.levelSelectScene.getScene());
		}

	}

	

}
