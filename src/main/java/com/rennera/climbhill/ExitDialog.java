/*
 * Builds the exit prompt once, at construction, as a menu scene holding a translucent panel with a
 * title, a message and two buttons; show() then lays that menu over the level select scene. The
 * confirm listener ends the process and the cancel listener clears the child scene, so the same
 * menu is reused each time.
 */
package com.rennera.climbhill;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import com.rennera.terrain.TextButton;

class ExitDialog {
	MenuScene menu;
	Sprite background;
	TextButton yesButton; // yes button
	TextButton noButton; // no button
	Text titleText; // dialog title text
	Text messageText; // dialog message text

	final LevelSelectScene scene;

	ExitDialog(LevelSelectScene levelSelectScene) {
		this.scene = levelSelectScene;
		// create background sprite in middle of screen
		background = new Sprite(0, 0, ClimbHillGame.getTextureRegion(19),
				levelSelectScene.game.getVertexBufferObjectManager());
		// Centres the panel on a 1280 by 720 layout, so a panel 600 px wide gets x = (1280 - 600)
		// / 2 = 340.
		background.setPosition((1280 - background.getWidth()) / 2,
				(720 - background.getHeight()) / 2);
		background.setAlpha(0.8f);

		// create title text
		titleText = new Text(0, 0, levelSelectScene.game.fontManager.getFont(), "EXIT",
				levelSelectScene.game.getVertexBufferObjectManager());
		titleText.setScale(1.5f);
		// Children are placed relative to the panel, so the title is centred across the panel's
		// width, 35 px below its top.
		titleText.setPosition((background.getWidth() - titleText.getWidth()) / 2, 35);

		// base scene for the dialog
		menu = new MenuScene(levelSelectScene.game.camera);
		menu.buildAnimations();
		// With no background drawn, the scene beneath stays visible around the panel.
		menu.setBackgroundEnabled(false);

		// yes
		yesButton = new TextButton(25, 255, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				levelSelectScene.game.fontManager.getFont(), "EXIT",
				levelSelectScene.game.getVertexBufferObjectManager());
		yesButton.getSprite().setOnClickListener(new ExitConfirmListener(this));

		// no
		noButton = new TextButton(370, 255, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				levelSelectScene.game.fontManager.getFont(), "CANCEL",
				levelSelectScene.game.getVertexBufferObjectManager());
		noButton.getSprite().setOnClickListener(new ExitCancelListener(this));

		// message text
		messageText = new Text(140, 150, levelSelectScene.game.fontManager.getFont(),
				"Are you want to quit?", levelSelectScene.game.getVertexBufferObjectManager());

		// The buttons' click listeners only fire once their sprites are registered as touch areas
		// on the menu; attaching them to the panel only draws them.
		menu.registerTouchArea(yesButton.getSprite());
		menu.registerTouchArea(noButton.getSprite());

		menu.attachChild(background);
		background.attachChild(titleText);
		background.attachChild(messageText);
		background.attachChild(yesButton.getSprite());
		background.attachChild(noButton.getSprite());

	}

	// display the exit dialog
	final void show() {
		// set the submenu
		scene.scene.setChildScene(menu, false, true, true);

	}

}
