/*
 * Builds the pause overlay as a MenuScene: a half-transparent black full-screen rectangle under
 * three text buttons stacked at x 490, y 100, 300 and 500. Repeat clears the child scene, restarts
 * the level and clicks. Resume sets the driving state and puts the HUD scene back as the child.
 * Each button's sprite is both registered as a touch area and attached as a child, so it is drawn
 * and also receives touches. The scene is handed out through getScene.
 */
package com.rennera.climbhill;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.util.color.Color;

import com.rennera.terrain.TextButton;

class PauseScene {
	
	TextButton repeatButton, resumeButton, exitButton;
	final GameScene gameWorld;
	MenuScene scene;

	public PauseScene(final GameScene gameWorld) {
		this.gameWorld = gameWorld;
		this.scene = new MenuScene(gameWorld.game.camera);

		scene.buildAnimations();
		// The background is off so the game stays visible, dimmed by the rectangle below.
		scene.setBackgroundEnabled(false);
		
		repeatButton = new TextButton(490,
				100, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				gameWorld.game.fontManager.getFont(), "REPEAT",
				gameWorld.game.getVertexBufferObjectManager());
		resumeButton = new TextButton(490,
				300, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				gameWorld.game.fontManager.getFont(), "RESUME",
				gameWorld.game.getVertexBufferObjectManager());
		exitButton = new TextButton(490,
				500, ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				gameWorld.game.fontManager.getFont(), "EXIT",
				gameWorld.game.getVertexBufferObjectManager());
		
		repeatButton.getSprite().setOnClickListener(new RepeatClickListener(this));
		resumeButton.getSprite().setOnClickListener(new ResumeClickListener(this));
		// The exit button clears the child scene and starts a fresh run of the stage.
		exitButton.getSprite().setOnClickListener(new MainMenuPlayListener(this));
		scene.registerTouchArea(repeatButton.getSprite());
		scene.registerTouchArea(resumeButton.getSprite());
		scene.registerTouchArea(exitButton.getSprite());
		// Attached before the button sprites so the buttons draw on top of it; at 1280x720 it
		// covers the whole screen.
		Rectangle bg = new Rectangle(0, 0, 1280, 720, gameWorld.game.getVertexBufferObjectManager());
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.5f);
		scene.attachChild(bg);
		scene.attachChild(repeatButton.getSprite());
		scene.attachChild(resumeButton.getSprite());
		scene.attachChild(exitButton.getSprite());
	}

	public MenuScene getScene() {
		return scene;
	}
}
