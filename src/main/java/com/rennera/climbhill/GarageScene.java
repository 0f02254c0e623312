/*
 * Builds and refreshes the garage screen: a background, a translucent top bar with the coin count
 * and best distance, STAGE, SHARE and START buttons, a sound toggle and three upgrade items. The
 * constructor assembles the scene once. refreshCoins rebuilds the coin text and then updates the
 * best distance and the sound icon, and refresh adds a short pulse to the new coin text.
 * buildUpgrades replaces the three upgrade items with cost tables taken from the current vehicle
 * code, and the stage list calls it again when a stage is picked. Coin and best values are read
 * from Settings on every call, so each refresh shows whatever was last saved.
 */
package com.rennera.climbhill;

import java.io.IOException;

import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

import com.rennera.terrain.TextButton;

class GarageScene {

	final ClimbHillGame game;
	Scene scene;
	Sprite background;
	TextButton stageButton;
	TextButton shareButton;
	TextButton startButton;
	Text coinText;
	Text label;
	UpgradeItem engineUpgrade;
	UpgradeItem tireUpgrade;
	UpgradeItem tankUpgrade;
	Text bestText;
	SoundToggle soundToggle;

	public GarageScene(ClimbHillGame game) {
		this.game = game;
		scene = new Scene();
		scene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		scene.setOnSceneTouchListener(game);
		TextureRegion bgTextureRegion = null;
		try {
			// If the asset cannot be read, the error is logged and the sprite below is created
			// with a null region.
			ITexture bgTexture = new BitmapTexture(game.getTextureManager(), new GarageBackgroundOpener(this));
			bgTexture.load();
			bgTextureRegion = TextureRegionFactory.extractFromTexture(bgTexture);
		} catch (IOException e) {
			Debug.e(e);
		}
		background = new Sprite(0.0F, 0.0F, bgTextureRegion, game.getVertexBufferObjectManager());
		// Stretched to the 1280x720 layout that these screens use, whatever size the image has.
		background.setSize(1280F, 720F);
		scene.attachChild(background);
		Sprite coinIcon = new Sprite(10.0F, 10.0F, ClimbHillGame.getTextureRegion(18), game.getVertexBufferObjectManager());
		// Attached after the background and before the coin icon, so it draws over the image but
		// under the icon.
		Rectangle topBar = new Rectangle(0.0F, 0.0F, 1280F, 80F, game.getVertexBufferObjectManager());
		topBar.setColor(Color.BLACK);
		topBar.setAlpha(0.6F);
		scene.attachChild(topBar);
		scene.attachChild(coinIcon);
		stageButton = new TextButton(140.0F, 530.0F, ClimbHillGame.getTextureRegion(13), ClimbHillGame.getTextureRegion(14), game.fontManager.getFont(), "STAGE",
				game.getVertexBufferObjectManager());
		shareButton = new TextButton(490.0F, 530.0F, ClimbHillGame.getTextureRegion(13), ClimbHillGame.getTextureRegion(14), game.fontManager.getFont(), "SHARE",
				game.getVertexBufferObjectManager());
		startButton = new TextButton(840.0F, 530.0F, ClimbHillGame.getTextureRegion(13), ClimbHillGame.getTextureRegion(14), game.fontManager.getFont(), "START",
				game.getVertexBufferObjectManager());
		// Each button needs both a click listener and a registered touch area; without the
		// registration the scene never delivers touches to it.
		stageButton.getSprite().setOnClickListener(new GarageStageListener(this));
		shareButton.getSprite().setOnClickListener(new GarageShareListener(this));
		startButton.getSprite().setOnClickListener(new StartClickListener(this));
		scene.registerTouchArea(stageButton.getSprite());
		scene.registerTouchArea(shareButton.getSprite());
		scene.registerTouchArea(startButton.getSprite());
		scene.attachChild(stageButton.getSprite());
		scene.attachChild(shareButton.getSprite());
		scene.attachChild(startButton.getSprite());
		// Must exist before the refreshCoins call below, because that call runs
		// soundToggle.refreshIcon.
		soundToggle = new SoundToggle(game, scene);
		refreshCoins();
	}

	final void refreshCoins() {
		// The old text is stopped and detached before it is replaced, so repeated calls do not
		// stack coin texts on the scene.
		if (coinText != null) {
			coinText.clearEntityModifiers();
			scene.detachChild(coinText);
		}
		// Shows the saved coin total, or 0 if none is stored.
		coinText = new Text(90F, 20F, game.fontManager.getFont(), String.valueOf(Settings.loadInt("coin", 0)), game.getVertexBufferObjectManager());
		coinText.setColor(Color.WHITE);
		scene.attachChild(coinText);
		refreshBest();
		soundToggle.refreshIcon();
	}

	// refresh best
	final void refreshBest() {
		if (bestText != null)
			scene.detachChild(bestText);
		// The key is "best" plus the current level, so level 3 reads best3; the value is shown
		// with an m suffix.
		bestText = new Text(900F, 15F, game.fontManager.getFont(), Settings
				.loadInt("best" + game.settings.level, 0) + "m", game.getVertexBufferObjectManager());
		scene.attachChild(bestText);
	}

	// build upgrades
	final void buildUpgrades() {
		// Any items from an earlier call are disposed before new ones replace them.
		if (engineUpgrade != null)
			engineUpgrade.dispose();
		if (tireUpgrade != null)
			tireUpgrade.dispose();
		if (tankUpgrade != null)
			tankUpgrade.dispose();
		// Each tier price grows with the square of the tier, plus a base set by the vehicle: with
		// vehicle code 2, engine tier 3 (index 2) costs 2*200 + 3*3*4000 = 36400.
		int engineCosts[] = new int[10];
		for (int i = 0; i < engineCosts.length; i++)
			engineCosts[i] = game.settings.vehicleCode * 200 + (i + 1) * (i + 1) * 4000;

		// The ids 1, 2 and 3 given to these items go with the engine, tire and tank cost tables.
		engineUpgrade = new UpgradeItem(this, 1, 140F, 150F,
				ClimbHillGame.getTextureRegion(21),
				"Increase engine\npower", engineCosts);
		int tireCosts[] = new int[10];
		for (int j = 0; j < tireCosts.length; j++)
			tireCosts[j] = game.settings.vehicleCode * 400 + (j + 1) * (j + 1) * 3000;

		tireUpgrade = new UpgradeItem(this, 2, 490F, 150F,
				ClimbHillGame.getTextureRegion(57),
				"Increase friction\nof tires", tireCosts);
		int tankCosts[] = new int[10];
		for (int k = 0; k < tankCosts.length; k++)
			tankCosts[k] = game.settings.vehicleCode * 600 + (k + 1) * (k + 1) * 2500;

		tankUpgrade = new UpgradeItem(this, 3, 840F, 150F,
				ClimbHillGame.getTextureRegion(38),
				"Increase tank\nsize Drive further", tankCosts);
	}

	// public refresh
	public void refresh() {
		// This must run first because it replaces coinText; a pulse added earlier would sit on the
		// detached text.
		refreshCoins();
		// Pulses the fresh text from scale 1 to 1.5 over 0.13 s, then back to 1 over 0.1 s,
		// pivoting on the text's centre.
		coinText.registerEntityModifier(new SequenceEntityModifier(new ScaleAtModifier(0.13F, 1.0F,
				1.5F, coinText.getWidth() / 2.0F, coinText.getHeight() / 2.0F),
				new ScaleAtModifier(0.1F, 1.5F, 1.0F,
						coinText.getWidth() / 2.0F, coinText.getHeight() / 2.0F)));
	}

	// get scene
	public Scene getScene() {
		return scene;
	}
}
