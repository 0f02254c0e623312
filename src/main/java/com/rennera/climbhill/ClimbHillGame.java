/*
 * Android activity that boots the game. It sets up engine options with a 1280x720 zoom camera,
 * sound, music and multi-touch, loads only the splash texture, and shows the splash with a single
 * fade in and out. One second after the scene is populated, a timer runs an IntroTimerCallback.
 * createManagers builds the audio, the sprite sheet, the fonts and the four scenes; several of
 * these are static fields that other classes read. The back key picks its action by comparing the
 * engine's current scene, by reference, with each manager's scene.
 */
package com.rennera.climbhill;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseQuadIn;

public class ClimbHillGame extends BaseGameActivity implements IOnSceneTouchListener  {
	/**
	 * Logical resolution given to the camera; it is also used to center the splash.
	 */
	private final int screenWidth = 1280;
	private final int screenHeight = 720;
	Sprite splashSprite;
	private Scene scene;
	private BitmapTextureAtlas splashAtlas;
	// sound resources loaded
	public static GameAudio resourceHub;
	// texture atlas
	public static SpriteSheet uiResources;
	// splash texture region
	public static ITextureRegion splashRegion;
	// loaded flag
	public static boolean isLoaded = false;
	public static Context appContext;

	ZoomCamera camera;

	GameFont fontManager;

	Handler uiHandler;

	// menu scene
	public static LevelSelectScene menuManager;
	StageSelectScene levelSelectScene;
	public GarageScene garageScene;

	GameScene gameWorld;
	GameState settings;

	/**
	 * Delegates to the static sprite sheet, so it works only after createManagers has built
	 * uiResources.
	 */
	public static TextureRegion getTextureRegion(int index) {
		return uiResources.getRegion(index);

	}

	/**
	 * Loads a standalone texture from a GameAssetOpener for the given path. On IOException it logs
	 * the error and returns null, so callers can receive null.
	 */
	TextureRegion loadTexture(String input) {
		TextureRegion resource = null;
		try {
			ITexture atlasTexture = new BitmapTexture(this.getTextureManager(),
					new GameAssetOpener(this, input));
			atlasTexture.load();
			resource = TextureRegionFactory.extractFromTexture(atlasTexture);
		} catch (final IOException e) {
			Debug.e(e);
		}
		return resource;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// get context
		appContext = getBaseContext();
		// Settings is constructed with the base context, and the instance is not kept.
		new Settings(getBaseContext());
		camera = new ZoomCamera(0, 0, screenWidth, screenHeight);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(),
				this.camera);
		final int FPS = 60;
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		this.mEngine = new LimitedFPSEngine(engineOptions, FPS);
		// game state
		settings = new GameState(this);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			final OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// With the base path set to gfx/, "splash.png" resolves inside that folder. This is the
		// only texture loaded before the splash appears.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.splashAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.DEFAULT);
		splashRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.splashAtlas, this, "splash.png", 0, 0);
		this.splashAtlas.load();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(
			final OnCreateSceneCallback pOnCreateSceneCallback) {
		this.createSplashScene();
		pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
	}

	@Override
	public void onPopulateScene(final Scene pScene,
			final OnPopulateSceneCallback pOnPopulateSceneCallback) {

		// late loading
		this.mEngine.registerUpdateHandler(new TimerHandler(1f,
				new IntroTimerCallback(this)));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	final void createManagers(){
		ClimbHillGame.resourceHub = new GameAudio(this);
		uiResources = new SpriteSheet(this, "ui.xml");

		fontManager = new GameFont(this);
		menuManager = new LevelSelectScene(this);
		levelSelectScene = new StageSelectScene(this);
		garageScene = new GarageScene(this);
		gameWorld = new GameScene(this);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene scene,
			final TouchEvent pSceneTouchEvent) {
		return false;
	}

	private void createSplashScene() {
		scene = new Scene();
		// create splash
		this.splashSprite = new DitheredSprite(this, 0, 0,
				ClimbHillGame.splashRegion, this.mEngine
						.getVertexBufferObjectManager());

		// Starts scaled and fully transparent so the fade-in begins from nothing. Centering uses
		// the sprite's width and height.
		splashSprite.setScale(1.5f);
		this.splashSprite.setAlpha(0.0f);
		// center the splash on screen
		this.splashSprite.setPosition(
				(this.screenWidth - this.splashSprite.getWidth()) * 0.5f,
				(this.screenHeight - this.splashSprite.getHeight()) * 0.5f);
		scene.attachChild(this.splashSprite);
		// fade in, hold, fade out once
		final LoopEntityModifier mod = new LoopEntityModifier(
				new GameModifierListener(this), 1, new GameLoopListener(this),
				new SequenceEntityModifier(new AlphaModifier(0.5f, 0, 1,
						EaseQuadIn.getInstance()), new AlphaModifier(1f, 1, 1),
						new AlphaModifier(1f, 1, 0)));

		this.splashSprite.registerEntityModifier(mod);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Settings.debugLogValue("gameState------------------",
				this.settings.getState());
		// in-game state
		if (this.settings.getState() == this.settings.stateDriving) {
			this.gameWorld.toggleMenu();
		}

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Scenes are matched by reference against each manager's scene. On the splash, before
			// the intro timer builds them, back does nothing.
			if (gameWorld == null) {
				return false;
			}
			// In the game scene, back toggles its menu. In the menu it opens the exit dialog. From
			// stage selection it refreshes the coins and returns to the menu. From the garage it
			// refreshes the coins and the selected stage of the stage-selection scene and returns
			// there.
			if (this.mEngine.getScene() == gameWorld.getScene()) {
				gameWorld.toggleMenu();
			} else if (this.mEngine.getScene() == menuManager.getScene()) {
				// menu ask quit game
				menuManager.exitDialog.show();
			} else if (this.mEngine.getScene() == this.levelSelectScene
					.getScene()) {
				// refresh coins
				menuManager.refreshCoins();
				this.mEngine.setScene(menuManager.getScene());
			} else if (this.mEngine.getScene() == this.garageScene.getScene()) {
				// update coins info
				this.levelSelectScene.refreshCoins();
				levelSelectScene.refreshSelectedStage();
				this.mEngine.setScene(this.levelSelectScene.getScene());
			}

		} else {
			// Keys other than back get the activity's default handling.
			return super.onKeyDown(keyCode, event);
		}
		// Back is reported as unhandled, both after routing and on the splash.
		return false;
	}
	
	
}
