package com.rennera.climbhill;

import java.io.IOException;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * One carousel entry: a sprite with a lock overlay, cost label and name, plus its lock state
 * persisted under "vehiclelock" + index.
 */
class Vehicle {

	final LevelSelectScene scene; // scene the vehicle lives in

	Sprite sprite; // sprite of the vehicle
	Rectangle lockOverlay; // dark overlay over the vehicle if vehicle is
							// locked
	Sprite lockIcon; // 'lock' icon above the vehicle if the vehicle is locked
	Text costText; // text indicates the unlock cost
	Rectangle costBackground; // semi-transparent dark background for the cost
								// text
	Text nameText; // name of the vehicle appears over sprite

	int index; // the index of the vehicle starting from 1
	int unlockCost; // unlock cost of the vehicle
	boolean locked; // whether vehicle is locked

	public Vehicle(LevelSelectScene scene, int index) {
		this.scene = scene;
		this.index = index;
		// Example: index 2 gives 16000 + 10000*4*5 = 216000. Index 9 gives 72000 + 10000*11*12 =
		// 1392000, which fits in an int.
		unlockCost = 8000 * index + 10000 * (index + 2) * (index + 3);

		// if first vehicle unlock it without unlock cost
		if (index == 1) {
			// Vehicle 1 is always unlocked and saved that way on every construction. The others
			// default to locked until a purchase is stored.
			locked = false;
			Settings.saveBoolean("vehiclelock" + index, false);
		}
		// othervise load if vehicle was already purchased or not
		else
			locked = Settings.loadBoolean("vehiclelock" + index, true);

		TextureRegion vehicleRegion = null;

		String path = "gfx/vehicles/v" + index + ".png";
		try {

			ITexture vehicleTexture = new BitmapTexture(scene.game.getTextureManager(),
					new VehicleImageStreamOpener(this, path));

			vehicleTexture.load();
			vehicleRegion = TextureRegionFactory.extractFromTexture(vehicleTexture);
		} catch (IOException e) {
			// On failure vehicleRegion stays null for the sprite below.
			Debug.e(e);
		}

		// Every vehicle starts at y = 150. CarouselTouchListener uses vehicle 1's vertical band to
		// detect drags.
		sprite = new Sprite(0, 150, vehicleRegion, scene.game.getVertexBufferObjectManager());
		scene.scene.registerTouchArea(sprite);

		// Add the dark overlay over the vehicle sprite
		lockOverlay = new Rectangle(0, 0, sprite.getWidth(), sprite.getHeight(),
				scene.game.getVertexBufferObjectManager());
		lockOverlay.setColor(Color.BLACK);
		// Starts transparent. Locked vehicles get a fixed 0.45, and unlocked ones are dimmed by
		// distance in updatePosition.
		lockOverlay.setAlpha(0);

		// attach child to newly created sprite
		sprite.attachChild(lockOverlay);

		// if vehicle is locked show the lock and cost indicators
		if (locked) {
			lockOverlay.setAlpha(0.45f);

			// lock icon
			lockIcon = new Sprite(0, 0, ClimbHillGame.getTextureRegion(32),
					scene.game.getVertexBufferObjectManager());
			// Child coordinates are relative to the vehicle sprite. The icon is centred
			// horizontally, 65 px down.
			lockIcon.setPosition((sprite.getWidth() - lockIcon.getWidth()) / 2, 65);

			// cost text
			costText = new Text(0, 0, scene.game.fontManager.getFont(),
					"Cost: " + String.valueOf(unlockCost) + " coins",
					scene.game.getVertexBufferObjectManager());
			costText.setPosition((sprite.getWidth() - costText.getWidth()) / 2, 180);

			// semitransparent dark background for the cost
			costBackground = new Rectangle(0, 156, sprite.getWidth(), 100,
					scene.game.getVertexBufferObjectManager());
			costBackground.setColor(Color.BLACK);
			costBackground.setAlpha(0.3f);

			// attach all the lock info sprites
			sprite.attachChild(lockIcon);
			sprite.attachChild(costBackground);
			sprite.attachChild(costText);

		}

		// vehicleNames is 0-based and must hold at least index entries.
		nameText = new Text(0, -50, scene.game.fontManager.getFont(), GameConfig.vehicleNames[index - 1],
				scene.game.getVertexBufferObjectManager());
		nameText.setScale(1.1f);
		nameText.setX((sprite.getWidth() - nameText.getWidth()) / 2);
		sprite.attachChild(nameText);

	}

	// update position and appearance dependent on the current carousel rotation
	final void updatePosition() {
		// handle transparency
		float DistFromMiddle = index - scene.carouselOffset;
		// Overlay for unlocked vehicles: 0 at the centre, 0.25 half a step away, 0.5 at one step
		// and beyond.
		float AbsDistFromMiddle = java.lang.Math.abs(DistFromMiddle);
		if (!locked) {
			float trans;
			float maxTrans = 0.5f;
			if (AbsDistFromMiddle > 1)
				trans = maxTrans;
			else
				trans = AbsDistFromMiddle / 2;
			lockOverlay.setAlpha(trans);
		}
		// handle position
		// the vehicle at the carousel offset is centered at x = 640, every
		// further vehicle is shifted by another 100 pixels; each frame the
		// sprite moves a fraction of the remaining distance to its target.
		float offsetFromCenter = 640 - sprite.getX() - sprite.getWidth() / 2;
		// The target centre is 640 + (index - offset) * 100, and each frame covers 4% of the
		// remaining gap. Example: index 3, offset 1, centre 640 gives a target of 840, so the
		// sprite moves 8 px. The step is per frame, not scaled by elapsed time.
		float carouselMove = ((index - scene.carouselOffset) * 100 + offsetFromCenter);
		float differentialMove = carouselMove * 0.04f;
		sprite.setX(differentialMove + sprite.getX());

		// handle scaling of the vehicle sprite
		// a -> number of vehicles, x -> distance from the carousel offset
		// f(x) = (a-x)/a
		int a = scene.vehicles.size();
		// Scale falls off linearly with distance. With 9 vehicles, a distance of 3 gives 6/9,
		// about 0.67.
		float x = java.lang.Math.abs(scene.carouselOffset - index);
		float f = (a - x) / a;
		sprite.setScale(f);

		// handle vehicle name alpha
		float nameTextAlpha = Math.abs(DistFromMiddle);
		{
			// The name is fully opaque at the centre and fades linearly to invisible one step
			// away.
			if (nameTextAlpha >= 1) {
				nameTextAlpha = 1.0f;
			} else {
				if (DistFromMiddle <= -1) {
					nameTextAlpha = 1f;

				}
			}

		}
		nameText.setAlpha(1.0f - nameTextAlpha);

	}

	// remove this vehicle from the scene
	final void removeFromScene() {
		// Detaching and re-attaching moves the sprite to the end of the child list, which is how
		// the carousel restacks vehicles.
		scene.scene.detachChild(sprite);
	}

	// add this vehicle to the scene
	public void addToScene() {
		scene.scene.attachChild(sprite);
	}

	// return the vehicle sprite
	public Sprite getSprite() {
		return sprite;
	}

	// purchase the vehicle
	public void purchase() {

		// change unlock status and save in the settings
		locked = false;
		// The lock state is saved before the coin balance changes.
		Settings.saveBoolean("vehiclelock" + index, locked);

		// decrease number of coins by amount and save it in settings
		int coins = Settings.loadInt("coin", 0);
		// The balance check happens in VehicleUnlockDialog before the unlock button is offered.
		Settings.saveInt("coin", coins - unlockCost);

		// refresh the display of the number of coins in the scene
		scene.refreshCoins();

		// remove lock and cost indicators (sprites) from scene.
		sprite.detachChild(lockIcon);
		// The overlay stays attached. With locked now false, updatePosition drives its alpha.
		sprite.detachChild(costText);
		sprite.detachChild(costBackground);
	}

}
