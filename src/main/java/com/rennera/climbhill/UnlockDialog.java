/*
 * Builds a modal unlock prompt once, as a MenuScene holding a centred dialog box with a title and
 * UNLOCK and CANCEL buttons, and reuses it for every locked stage. showForStage rewrites the cost
 * line and shows or hides the UNLOCK button depending on whether the saved coins cover that
 * stage's price. It then opens the prompt as a child scene of the stage-select scene, and the two
 * button listeners close it again.
 */
package com.rennera.climbhill;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import com.rennera.terrain.TextButton;

class UnlockDialog {
	Sprite dialogBox;
	Text titleText;
	Text costText;
	MenuScene menuScene;
	TextButton unlockButton;
	TextButton cancelButton;
	final StageSelectScene owner;

	UnlockDialog(StageSelectScene owner) {
		this.owner = owner;
		dialogBox = new Sprite(0.0F, 0.0F, ClimbHillGame
				.getTextureRegion(19), owner.game
				.getVertexBufferObjectManager());
		// Centres the box on the 1280x720 screen.
		dialogBox.setPosition((1280F - dialogBox.getWidth()) / 2.0F,
				(720F - dialogBox.getHeight()) / 2.0F);
		titleText = new Text(0.0F, 0.0F, owner.game.fontManager.getFont(),
				"UNLOCK STAGE", owner.game.getVertexBufferObjectManager());
		titleText.setScale(1.5F);
		// The title is centred across the box, 25 units below its top.
		titleText.setPosition(
				(dialogBox.getWidth() - titleText.getWidth()) / 2.0F, 25F);
		menuScene = new MenuScene(owner.game.camera);
		menuScene.buildAnimations();
		// The background is turned off so the stage map stays visible behind the prompt.
		menuScene.setBackgroundEnabled(false);
		unlockButton = new TextButton(25.0F, 265F, ClimbHillGame
				.getTextureRegion(13), ClimbHillGame
				.getTextureRegion(14), owner.game.fontManager.getFont(), "UNLOCK",
				owner.game.getVertexBufferObjectManager());
		unlockButton.getSprite().setOnClickListener(
				new UnlockConfirmListener(this));
		cancelButton = new TextButton(240F, 255F, ClimbHillGame
				.getTextureRegion(13), ClimbHillGame
				.getTextureRegion(14), owner.game.fontManager.getFont(), "CANCEL",
				owner.game.getVertexBufferObjectManager());
		cancelButton.getSprite()
				.setOnClickListener(new UnlockCancelListener(this));
		menuScene.registerTouchArea(unlockButton.getSprite());
		menuScene.registerTouchArea(cancelButton.getSprite());
		menuScene.attachChild(dialogBox);
		dialogBox.attachChild(titleText);
		dialogBox.attachChild(unlockButton.getSprite());
		dialogBox.attachChild(cancelButton.getSprite());
	}

	final void showForStage(int stageIndex) {
		// Detaching and then attaching again leaves the button on the box once, whichever branch
		// the previous call took.
		dialogBox.detachChild(unlockButton.getSprite());
		dialogBox.attachChild(unlockButton.getSprite());
		if (costText != null)
			dialogBox.detachChild(costText);
		dialogBox.setAlpha(0.8F);
		// The saved coins are compared with the price: 110000 coins against stage 2's price of
		// 110000 passes, and one coin less shows the warning.
		if (owner.game.settings.getCoins() >= ((StageEntry) owner.stages
				.get(stageIndex)).unlockCost) {
			costText = new Text(40F, 120F, owner.game.fontManager.getFont(),
					"Unlock cost: "
							+ ((StageEntry) owner.stages.get(stageIndex)).unlockCost
							+ " coins", owner.game
							.getVertexBufferObjectManager());
			dialogBox.attachChild(costText);
			// Registered again in case an earlier call with too few coins unregistered it.
			menuScene.registerTouchArea(unlockButton.getSprite());
		} else {
			// With too few coins the button is removed and made untouchable, so the confirm
			// listener cannot run.
			dialogBox.detachChild(unlockButton.getSprite());
			costText = new Text(140F, 140F, owner.game.fontManager.getFont(),
					"Not enough coins!", owner.game
							.getVertexBufferObjectManager());
			dialogBox.attachChild(costText);
			menuScene.unregisterTouchArea(unlockButton.getSprite());
		}
		// Not modal for drawing, so the map still renders, but modal for updates and touch, so the
		// map cannot scroll or be tapped while the prompt is open.
		owner.scene.setChildScene(menuScene, false, true, true);
	}
}
