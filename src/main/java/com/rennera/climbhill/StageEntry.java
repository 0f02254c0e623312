/*
 * Represents one stage on the stage-select map. It is an icon sprite, loaded from a per-stage
 * asset and centred on given map coordinates, with the stage name above it and either a lock
 * overlay with the unlock price or the stored best distance. The lock state comes from a saved
 * per-stage flag, and stage number 1 is forced unlocked. unlock swaps the locked children for the
 * unlocked ones once the flag has been saved, and refreshBest rebuilds the distance text. Every
 * child is placed relative to the icon, and the icon itself is a child of the scene's scrolling
 * background.
 */
package com.rennera.climbhill;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.debug.Debug;

class StageEntry {

	/**
	 * i is a 1-based stage number; it feeds the asset path, the unlock price and the Settings keys
	 * stagelock<i> and best<i>.
	 */
	public StageEntry(StageSelectScene owner, int i, int sx, int sy,
			String stageName) {
		this.owner = owner;
		stageNumber = i;
		nameText = new Text(0.0F, 0.0F, owner.game.fontManager.getFont(),
				stageName, owner.game.getVertexBufferObjectManager());
		// The price rises with the square of the number: stage 2 costs 3*3*10000 + 2*10000 =
		// 110000, and stage 10 costs 121*10000 + 100000 = 1310000.
		unlockCost = (i + 1) * (i + 1) * 10000 + i * 10000;
		TextureRegion iconTextureRegion = null;
		try {
			ITexture iconTexture = new BitmapTexture(
					owner.game.getTextureManager(),
					new StageIconOpener(this, i));
			iconTexture.load();
			iconTextureRegion = TextureRegionFactory
					.extractFromTexture(iconTexture);
		} catch (IOException e) {
			// A failed asset read is logged and leaves the region null for the sprite below.
			Debug.e(e);
		}
		iconSprite = new Sprite(sx, sy, iconTextureRegion,
				owner.game.getVertexBufferObjectManager());
		// sx and sy are the icon's centre, so shifting by half the size puts its top-left corner
		// there; a 200-wide icon at sx 450 starts at x 350.
		iconSprite.setPosition(
				iconSprite.getX() - iconSprite.getWidth() / 2.0F,
				iconSprite.getY() - iconSprite.getHeight() / 2.0F);

		// Stage 1 is always playable, and its flag is written false so the stored state agrees.
		// Other stages stay locked until a saved flag says otherwise.
		if (i == 1) {
			locked = false;
			Settings.saveBoolean("stagelock" + i, false);
		} else {
			locked = Settings.loadBoolean("stagelock" + i,
					true);
		}

		// The name is centred across the icon and sits 50 units above its top edge, in the icon's
		// local coordinates.
		nameText.setPosition(
				(iconSprite.getWidth() - nameText.getWidth()) / 2.0F, -50F);

		if (locked) {
			lockIcon = new Sprite(0.0F, 0.0F, ClimbHillGame
					.getTextureRegion(48), owner.game
					.getVertexBufferObjectManager());
			// A dimmed lock overlay and a centred coin icon mark a locked stage.
			lockIcon.setAlpha(0.45F);
			coinIcon = new Sprite(0.0F, 20F, ClimbHillGame
					.getTextureRegion(32), owner.game
					.getVertexBufferObjectManager());
			coinIcon.setPosition(
					(iconSprite.getWidth() - coinIcon.getWidth()) / 2.0F,
					(iconSprite.getHeight() - coinIcon.getHeight()) / 2.0F);
			iconSprite.attachChild(lockIcon);
			iconSprite.attachChild(coinIcon);
			// While the stage is locked, bestText holds the unlock price rather than a distance,
			// centred over the icon.
			bestText = new Text(0.0F, 0.0F, owner.game.fontManager.getFont(),
					String.valueOf(unlockCost), owner.game
							.getVertexBufferObjectManager());
			bestText.setPosition(
					(iconSprite.getWidth() - bestText.getWidth()) / 2.0F,
					(iconSprite.getHeight() - bestText.getHeight()) / 2.0F);
		} else {
			// When unlocked, it shows the saved best distance for this stage, or 0 if none, with
			// an m suffix.
			bestText = new Text(0.0F, 0.0F, owner.game.fontManager.getFont(),
					Settings.loadInt("best" + i, 0) + "m",
					owner.game.getVertexBufferObjectManager());
			bestText.setPosition(
					(iconSprite.getWidth() - bestText.getWidth()) / 2.0F,
					(iconSprite.getHeight() - bestText.getHeight()) / 2.0F);

			// A different overlay region, scaled by 2.1, marks the stage as open.
			lockIcon = new Sprite(0.0F, 0.0F, ClimbHillGame
					.getTextureRegion(49), owner.game
					.getVertexBufferObjectManager());
			lockIcon.setScale(2.1F);
			iconSprite.attachChild(lockIcon);
		}
		iconSprite.attachChild(bestText);
		iconSprite.attachChild(nameText);
		// Attached to the background rather than the scene, so the icon scrolls with the map.
		owner.background.attachChild(iconSprite);
	}

	/**
	 * Runs after the lock flag has been saved false. It removes the price text, the lock overlay
	 * and the coin icon, which only an entry built locked has, and builds the same children the
	 * constructor gives an open stage.
	 */
	final void unlock() {
		locked = false;
		iconSprite.detachChild(bestText);
		iconSprite.detachChild(lockIcon);
		iconSprite.detachChild(coinIcon);
		bestText = new Text(0.0F, 0.0F, owner.game.fontManager.getFont(),
				Settings.loadInt("best"
						+ stageNumber, 0) + "m",
				owner.game.getVertexBufferObjectManager());
		bestText.setPosition(
				(iconSprite.getWidth() - bestText.getWidth()) / 2.0F,
				(iconSprite.getHeight() - bestText.getHeight()) / 2.0F);
		lockIcon = new Sprite(0.0F, 0.0F, ClimbHillGame
				.getTextureRegion(49), owner.game
				.getVertexBufferObjectManager());
		lockIcon.setScale(2.1F);
		iconSprite.attachChild(lockIcon);
		iconSprite.attachChild(bestText);
	}

	/**
	 * Replaces bestText with the stored best for stageNumber and centres it again, because the new
	 * string's width can differ.
	 */
	final void refreshBest() {
		if (bestText != null)
			iconSprite.detachChild(bestText);
		bestText = new Text(0.0F, 0.0F, owner.game.fontManager.getFont(),
				Settings.loadInt("best"
						+ stageNumber, 0) + "m",
				owner.game.getVertexBufferObjectManager());
		bestText.setPosition(
				(iconSprite.getWidth() - bestText.getWidth()) / 2.0F,
				(iconSprite.getHeight() - bestText.getHeight()) / 2.0F);
		iconSprite.attachChild(bestText);
	}

	public Sprite getIconSprite() {
		return iconSprite;
	}

	public boolean isLocked() {
		return locked;
	}

	final StageSelectScene owner;
	Sprite iconSprite;
	Text bestText;
	Text nameText;
	boolean locked;
	Sprite lockIcon;
	Sprite coinIcon;
	/**
	 * 1-based, the same number used in the asset path and the Settings keys.
	 */
	int stageNumber;
	/**
	 * Coins that UnlockConfirmListener deducts when this stage is unlocked.
	 */
	int unlockCost;
}
