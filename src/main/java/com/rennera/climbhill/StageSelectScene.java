/*
 * Builds the stage-select screen: a 2500-wide map made of a background and a route overlay with
 * ten StageEntry icons on it, plus a fixed top bar, back button, title, coin count and sound
 * toggle. StageSelectTouchListener handles dragging and icon taps; it moves the background and
 * reads the entry list. Locked stages open the UnlockDialog, which shares selectedIndex and the
 * entry list with this class. Other screens call refreshCoins and refreshSelectedStage before they
 * switch here.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

class StageSelectScene {

	Scene scene;
	Sprite background;
	Sprite routeSprite;
	/**
	 * A raw list of StageEntry, where index i holds stage number i+1; callers cast on get.
	 */
	ArrayList stages;
	Text titleText;
	Text coinText;
	ButtonSprite backButton;
	UnlockDialog unlockDialog;
	SoundToggle soundToggle;
	final ClimbHillGame game;
	/**
	 * Index in stages of the locked entry the unlock dialog is showing; the touch listener sets it
	 * and the confirm listener reads it.
	 */
	int selectedIndex;
	/**
	 * Touch X at the press, compared at release to tell a tap from a drag.
	 */
	float touchStartX;
	/**
	 * Touch X of the previous event; each move shifts the map by the difference.
	 */
	float lastTouchX;

	public StageSelectScene(ClimbHillGame game) {
		this.game = game;
		scene = new Scene();
		scene.setOnSceneTouchListener(game);
		unlockDialog = new UnlockDialog(this);
		background = new Sprite(0, 0, game.loadTexture("gfx/bg.jpg"),
				game.getVertexBufferObjectManager());
		// Wider than the 1280 screen so it can scroll; the touch listener keeps its X between
		// -1220 and 0.
		background.setSize(2500, 720);
		scene.attachChild(background);
		routeSprite = new Sprite(0, 0, game.loadTexture(
				"gfx/route.png"), game.getVertexBufferObjectManager());
		routeSprite.setSize(2500, 720);
		// A child of the background, so it scrolls with it.
		background.attachChild(routeSprite);
		// Centre points of the ten stage icons in map coordinates; row i belongs to stage i+1.
		int iconCentres[][] = {
				{
						190, 437
				}, {
						450, 215
				}, {
						500, 550
				}, {
						820, 386
				}, {
						1146, 237
				}, {
						1344, 520
				}, {
						1484, 230
				}, {
						1980, 220
				}, {
						2300, 340
				}, {
						2014, 590
				}
		};
		stages = new ArrayList();
		// Entries attach themselves to background, so this loop has to come after it is created;
		// GameConfig.terrainNames must supply at least ten names.
		for (int i = 0; i < 10; i++)
			stages.add(new StageEntry(this, i + 1, iconCentres[i][0], iconCentres[i][1],
					GameConfig.terrainNames[i]));

		backButton = new ButtonSprite(10, 582,
				ClimbHillGame.getTextureRegion(4),
				ClimbHillGame.getTextureRegion(5),
				game.getVertexBufferObjectManager());
		// The back button sits on the scene, not the map, so it stays fixed; it is drawn at 40%
		// opacity.
		backButton.setAlpha(0.4F);
		backButton.setOnClickListener(new StageSelectBackListener(this));
		scene.registerTouchArea(backButton);
		scene.attachChild(backButton);
		Rectangle topBar = new Rectangle(0.0F, 0.0F, 1280F, 80F,
				game.getVertexBufferObjectManager());
		topBar.setColor(Color.BLACK);
		topBar.setAlpha(0.6F);
		scene.attachChild(topBar);
		Sprite coinIcon = new Sprite(10, 10,
				ClimbHillGame.getTextureRegion(18),
				game.getVertexBufferObjectManager());
		scene.attachChild(coinIcon);
		// This replaces the game as the scene touch listener set above, so drags and taps go to
		// StageSelectTouchListener.
		scene.setOnSceneTouchListener(new StageSelectTouchListener(this));
		// Created before the refreshCoins call below, because that call runs
		// soundToggle.refreshIcon.
		soundToggle = new SoundToggle(game, scene);
		titleText = new Text(750F, 20F, game.fontManager.getFont(), "SELECT STAGE",
				game.getVertexBufferObjectManager());
		titleText.setScale(1.5F);
		scene.attachChild(titleText);
		refreshCoins();
	}

	final void refreshCoins() {
		// The garage screen's toggle writes the same sound flag, so the icon is synced again here.
		soundToggle.refreshIcon();
		if (coinText != null) {
			coinText.clearEntityModifiers();
			scene.detachChild(coinText);
		}

		coinText = new Text(90F, 20F, game.fontManager.getFont(), String
				.valueOf(Settings.loadInt("coin", 0)),
				game.getVertexBufferObjectManager());
		coinText.setColor(Color.WHITE);
		// Each refresh pulses the new coin text from 1 to 1.5 in 0.13 s and back in 0.1 s, centred
		// on the text.
		coinText.registerEntityModifier(new SequenceEntityModifier(new ScaleAtModifier(0.13F, 1.0F,
				1.5F, coinText.getWidth() / 2.0F, coinText.getHeight() / 2.0F),
				new ScaleAtModifier(0.1F, 1.5F, 1.0F,
						coinText.getWidth() / 2.0F, coinText.getHeight() / 2.0F)));
		scene.attachChild(coinText);
	}

	// refresh best of selected stage
	final void refreshSelectedStage() {
		((StageEntry) stages.get(game.settings.level - 1)).refreshBest();
	}

	public Scene getScene() {
		return scene;
	}
}
