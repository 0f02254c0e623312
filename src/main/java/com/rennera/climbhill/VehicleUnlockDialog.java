package com.rennera.climbhill;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import com.rennera.terrain.TextButton;

/**
 * Unlock dialog. Each showForVehicle call rebuilds the cost text and the unlock button from the
 * current coin balance.
 */
class VehicleUnlockDialog {
	MenuScene menu; // submenu for the dialog
	Sprite background; // background sprite for the dialog
	TextButton unlockButton; // unblock button
	TextButton cancelButton; // cancel button
	Text titleText; // Text appears over the dialog box
	Text costText; // helper text indicates the required amount of coins

	final LevelSelectScene scene;

	VehicleUnlockDialog(LevelSelectScene scene) {
		super();
		this.scene = scene;
		// create background sprite in middle of screen
		background = new Sprite(0, 0, ClimbHillGame.getTextureRegion(19),
				scene.game.getVertexBufferObjectManager());
		// Centres the box on the 1280x720 layout.
		background.setPosition((1280 - background.getWidth()) / 2,
				(720 - background.getHeight()) / 2);

		// create titl text
		titleText = new Text(0, 0, scene.game.fontManager.getFont(), "UNLOCK VEHICLE",
				scene.game.getVertexBufferObjectManager());
		titleText.setScale(1.5f);
		titleText.setPosition((background.getWidth() - titleText.getWidth()) / 2, 25);

		// base scene for the dialog
		menu = new MenuScene(scene.game.camera);
		menu.buildAnimations();
		menu.setBackgroundEnabled(false);

		// unlock button
		unlockButton = new TextButton(25, 265, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14), scene.game.fontManager.getFont(),
				"UNLOCK", scene.game.getVertexBufferObjectManager());
		// The listener buys the vehicle at the scene's selectedVehicle, not the index passed to
		// showForVehicle.
		unlockButton.getSprite().setOnClickListener(new VehicleUnlockConfirmListener(this));

		// cancel button
		cancelButton = new TextButton(370, 265, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14), scene.game.fontManager.getFont(),
				"CANCEL", scene.game.getVertexBufferObjectManager());
		cancelButton.getSprite().setOnClickListener(new VehicleUnlockCancelListener(this));

		// These are the registrations at creation. showForVehicle unregisters the unlock button
		// when coins are short.
		menu.registerTouchArea(unlockButton.getSprite());
		menu.registerTouchArea(cancelButton.getSprite());

		menu.attachChild(background);
		background.attachChild(titleText);
		background.attachChild(unlockButton.getSprite());
		background.attachChild(cancelButton.getSprite());

	}

	// display unlock dialog of the given vehicle specified by vehicleIndex
	final void showForVehicle(int vehicleIndex) {
		// add unlock button on the uppest layer
		background.detachChild(unlockButton.getSprite());
		// Re-attaching moves the button to the top layer. It also restores the button if an
		// earlier "not enough" call detached it.
		background.attachChild(unlockButton.getSprite());

		// remove old cost text if given
		if (costText != null)
			background.detachChild(costText);

		// Reapplied on every show.
		background.setAlpha(0.8f);
		// show the cost and enable the unlock button if the user has enough coins
		if (scene.game.settings.getCoins() >= ((Vehicle) scene.vehicles.get(vehicleIndex)).unlockCost) {
			// Offered only when coins >= unlockCost, so an exact balance is enough.
			costText = new Text(40, 120, scene.game.fontManager.getFont(),
					"Unlock cost: "
							+ String.valueOf(((Vehicle) (scene.vehicles.get(vehicleIndex))).unlockCost)
							+ " coins", scene.game.getVertexBufferObjectManager());
			background.attachChild(costText);

			// add unlock button to the touch area
			menu.registerTouchArea(unlockButton.getSprite());
		}

		// display that the user has to less coins for buying the item
		else {
			// remove unlock button and touch area
			menu.unregisterTouchArea(unlockButton.getSprite());
			// Detached and unregistered so a player who is short of coins cannot tap it.
			background.detachChild(unlockButton.getSprite());

			costText = new Text(40, 120, scene.game.fontManager.getFont(), "Not enough coins!",
					scene.game.getVertexBufferObjectManager());
			background.attachChild(costText);
		}

		// set the submenu
		scene.scene.setChildScene(menu, false, true, true);

	}
}
