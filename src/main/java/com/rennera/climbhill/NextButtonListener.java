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
		// Same decision as tapping the centred vehicle in CarouselTouchListener. selectedLevel is
		// 1-based and the list is 0-based, hence the -1.
		ClimbHillGame.resourceHub.playClick();
		// if touched a locked level, then show vehilce unlock dialog
		if (((Vehicle) scene.vehicles.get(scene.selectedLevel - 1)).locked)
			scene.unlockDialog.showForVehicle(scene.selectedLevel - 1);

		// else start game with currently selected level
		else {
			// The chosen level is stored in settings before the scene switch.
			scene.game.settings.result = (scene.selectedLevel);
			scene.game.levelSelectScene.refreshCoins();
			scene.game.mEngine.setScene(scene.game.levelSelectScene.getScene());
		}

	}

	

}
