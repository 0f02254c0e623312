package com.rennera.climbhill;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.andengine.entity.modifier.DelayModifier;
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

/**
 * Vehicle-select screen. It holds the background, buttons, title, coin HUD and a carousel of
 * numOfVehicles vehicles, and it awards the daily bonus.
 */
class LevelSelectScene {

	// max number of vehicles
	private static final int numOfVehicles = 9;

	Scene scene; // the scene holding all the components below
	Sprite background; // background image

	// UI elements: Buttons, Texts, HUD ...
	SoundToggle soundToggle; // sound on/off button
	Text coinText; // the number of coins at the moment
	Text titleText; // Text "SELECT VEHICLE"
	TextButton nextButton; // Next button
	TextButton moreButton; // More button
	TextButton shareButton; // Share button

	// Dialog entities: Dialog background, texts, buttons ...
	VehicleUnlockDialog unlockDialog; // unlock vehicle dialog
	ExitDialog exitDialog; // exit dialog

	// vehicle list data
	ArrayList vehicles; // array list with all vehicles
	int selectedVehicle; // the current selected vehicle in the carousel

	// carousel globals
	float carouselOffset; // current selected vehicle as a fractional number smooth changing when dragging carousel
	float dragStartX; // the start x touch position where the carousel dragging started
	boolean dragging; // custome flag indicates if the carousel is being dragged
	int pendingVehicle;

	// game instance
	final ClimbHillGame game;

	// constructor
	public LevelSelectScene(ClimbHillGame game) {
		this.game = game;

		// initialize the scene
		scene = new Scene();
		// Only one scene touch listener is kept, and CarouselTouchListener replaces this one
		// further down.
		scene.setOnSceneTouchListener(game);

		// create all the dialogs
		unlockDialog = new VehicleUnlockDialog(this);
		exitDialog = new ExitDialog(this);

		// create the backgound
		TextureRegion bgRegion = null;
		try {
			ITexture bgTexture = new BitmapTexture(game.getTextureManager(),
					new MenuBackgroundOpener(this));
			bgTexture.load();
			bgRegion = TextureRegionFactory.extractFromTexture(bgTexture);
		} catch (IOException e) {
			// A load failure is only logged, and bgRegion stays null for the Sprite below.
			Debug.e(e);
		}
		background = new Sprite(0, 0, bgRegion, game.getVertexBufferObjectManager());
		// Stretched to the 1280x720 layout that every position on this screen uses.
		background.setSize(1280, 720);
		scene.attachChild(background);

		final Sprite coinIcon = new Sprite(10, 10,
				ClimbHillGame.getTextureRegion(18),
				game.getVertexBufferObjectManager());

		Rectangle topBar = new Rectangle(0, 0, 1280, 80,
				game.getVertexBufferObjectManager());
		topBar.setColor(Color.BLACK);
		topBar.setAlpha(0.6f);
		scene.attachChild(topBar);

		// Attached after the bar so it draws on top of it.
		scene.attachChild(coinIcon);

		moreButton = new TextButton(140, 480,
				ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				game.fontManager.getFont(), "MORE", game.getVertexBufferObjectManager());

		shareButton = new TextButton(490, 480,
				ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				game.fontManager.getFont(), "SHARE", game.getVertexBufferObjectManager());

		nextButton = new TextButton(840, 480,
				ClimbHillGame.getTextureRegion(13),
				ClimbHillGame.getTextureRegion(14),
				game.fontManager.getFont(), "NEXT", game.getVertexBufferObjectManager());

		moreButton.getSprite().setOnClickListener(new MoreButtonListener(this));
		shareButton.getSprite().setOnClickListener(new ShareButtonListener(this));
		nextButton.getSprite().setOnClickListener(new NextButtonListener(this));

		scene.registerTouchArea(moreButton.getSprite());
		scene.registerTouchArea(shareButton.getSprite());
		scene.registerTouchArea(nextButton.getSprite());

		scene.attachChild(moreButton.getSprite());
		scene.attachChild(shareButton.getSprite());
		scene.attachChild(nextButton.getSprite());

		// create Select Vehicle Text
		titleText = new Text(750f, 20f, game.fontManager.getFont(), "SELECT VEHICEL",
				game.getVertexBufferObjectManager());
		titleText.setScale(1.5f);
		scene.attachChild(titleText);

		// the sound toggle
		soundToggle = new SoundToggle(game, scene);

		// create vehicles
		vehicles = new ArrayList();
		for (int i = 0; i < LevelSelectScene.numOfVehicles; i++)
			vehicles.add(new Vehicle(this, i + 1));
		// Attached in reverse order, 9 down to 1, so vehicle 1 is attached last and draws above
		// the others.
		for (int i = LevelSelectScene.numOfVehicles; i > 0; i--)
			((Vehicle) vehicles.get(i - 1)).addToScene();

		// select vehicle 1 at the start
		this.selectVehicle(1);

		// adjust the carousel offset accordingly
		carouselOffset = 1;

		// attach the carosel update handler
		scene.registerUpdateHandler(new CarouselUpdateHandler(this));

		// init dragging remember flag
		dragging = false;
		// set touch listener for this scene (dragging the carousel with the
		// finger or do nothing)
		scene.setOnSceneTouchListener(new CarouselTouchListener(this));

		// show daily login bonus dialog if first day
		showDailyBonus();

		// refresh coins
		refreshCoins();

		ClimbHillGame.resourceHub.playMenuMusic();
	}

	// refresh the coins counter
	final void refreshCoins() {

		// delete the coin text if it already exists
		if (coinText != null) {
			// Stops any running pulse before the old text is detached.
			coinText.clearEntityModifiers();
			scene.detachChild(coinText);
		}

		// creat a new text with the current number of coins
		coinText = new Text(90, 20, game.fontManager.getFont(), String.valueOf(Settings.loadInt(
				"coin", 0)), game.getVertexBufferObjectManager());
		coinText.setColor(Color.WHITE);
		// Pulse around the text's centre: grows from 1x to 1.5x in 0.13 s, then shrinks back to 1x
		// in 0.1 s.
		coinText.registerEntityModifier(new SequenceEntityModifier(new ScaleAtModifier(0.13f, 1f,
				1.5f, coinText.getWidth() / 2, coinText.getHeight() / 2), new ScaleAtModifier(0.1f,
				1.5f, 1f, coinText.getWidth() / 2, coinText.getHeight() / 2)));
		scene.attachChild(coinText);

		// the sound icon, which another scene may have changed
		soundToggle.refreshIcon();
	}

	// Function for daily login bonus
	private void showDailyBonus() {
		// Adds 10000 coins at most once per calendar day, based on the date stored by saveToday.
		if (isNewDay()) {
			// give the user some coins
			Settings.saveInt("coin", Settings.loadInt("coin", 0) + 10000);

			// set up the background sprite etc
			Sprite sprite = new Sprite(290, 200, ClimbHillGame.getTextureRegion(19),
					game.getVertexBufferObjectManager());
			sprite.setHeight(200);
			sprite.setWidth(700);

			scene.attachChild(sprite);

			// add one text with daily bonus
			Text text = new Text(120, 100, game.fontManager.getFont(), "Bonus for today +10000",
					game.getVertexBufferObjectManager());
			text.setColor(Color.RED);
			// A child of the sprite, so it scales and moves with it.
			sprite.attachChild(text);

			// save that the user received the bonus
			saveToday();

			// animate the sprite
			sprite.setScale(0);
			// Timeline: hidden for 1.5 s, grows in 0.13 s, stays for 1.5 s, then shrinks to 0 in
			// 0.1 s. The sprite stays attached at scale 0.
			sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.5f),
					new ScaleAtModifier(0.13f, 0f, 1f, text.getWidth() / 2, text.getHeight() / 2),
					new DelayModifier(1.5f), new ScaleAtModifier(0.1f, 1, 0f, text.getWidth() / 2,
							text.getHeight() / 2)));
		}
	}

	// update the carousel with the new position of each vehicle
	final void updateCarousel() {
		// Runs every frame through CarouselUpdateHandler.
		for (int i = 0; i < vehicles.size(); i++)
			((Vehicle) vehicles.get(i)).updatePosition();
	}

	// set selected vehicle
	public void selectVehicle(int vehicle) {
		// update selected vehicle variable
		selectedVehicle = vehicle;

		// rebuild the z-order
		((Vehicle) vehicles.get(vehicle - 1)).removeFromScene();
		((Vehicle) vehicles.get(vehicle - 1)).addToScene();

		// unregister the touch areas of all vehicles
		for (int i = 0; i < vehicles.size(); i++)
			scene.unregisterTouchArea(((Vehicle) vehicles.get(i)).getSprite());
	}

	// test if today is first time user logs
	public boolean isNewDay() {
		// Only year, month (0-based, from Calendar.MONTH) and day of month are compared. The
		// stored defaults of 0 never match the current year, so a first launch counts as a new
		// day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		// compare with the date of the last received bonus
		if ((Settings.loadInt("signyear", 0) == calendar.get(Calendar.YEAR))
				&& (Settings.loadInt("signmonth", 0) == calendar.get(Calendar.MONTH))
				&& (Settings.loadInt("signdate", 0) == calendar.get(Calendar.DAY_OF_MONTH))) {
			// The bonus date equals today, so no bonus.
			return false;
		} else {
			return true;
		}
	}

	// store the day the user logs in
	public void saveToday() {
		// Saves the same three fields that isNewDay compares, using the device's default time
		// zone.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		Settings.saveInt("signyear", calendar.get(Calendar.YEAR));
		Settings.saveInt("signmonth", calendar.get(Calendar.MONTH));
		Settings.saveInt("signdate", calendar.get(Calendar.DAY_OF_MONTH));
		// Logging only. DAY_OF_YEAR is logged but never saved.
		Log.e("year", String.valueOf(calendar.get(Calendar.YEAR)));
		Log.e("month", String.valueOf(calendar.get(Calendar.MONTH)));
		Log.e("date", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		Log.e("time", String.valueOf(calendar.get(Calendar.DAY_OF_YEAR)));

	}

	public Scene getScene() {
		return scene;
	}
}
