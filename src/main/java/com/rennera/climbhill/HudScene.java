/*
 * Builds and updates the in-game heads-up display on its own MenuScene: left and right drive
 * buttons with hint sprites, a bordered fuel bar, a speed dial with a needle, distance, best and
 * coin labels, a pause button and a first-run tutorial. The constructor lays everything out, and
 * reset prepares it for a stage. After that, setGauge and rotateNeedle change parts in place.
 * Coin, score and record changes are queued to the update thread as runnables that write back into
 * this object's fields. Every showNewRecord call also ends in the distance-bonus check, showBonus.
 */
package com.rennera.climbhill;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackInOut;

class HudScene {
	final GameScene gameWorld;
	/**
	 * rightHint and leftHint are shown in place of their buttons while those are held.
	 * fingerSprite is set only by showTutorial.
	 */
	Sprite dial, gaugeBack, needle, gaugeLabel, rightHint, leftHint, warningIcon, fingerSprite;
	Rectangle gaugeBar;
	MenuScene scene;
	ButtonSprite pauseButton, leftButton, rightButton;
	Line borderTop, borderBottom, borderLeft, borderRight;

	/**
	 * bestText and bonusText are replaced rather than edited, with the old instance detached
	 * first. newRecordText is built once and attached only when a record is shown.
	 */
	Text distanceText, newRecordText, pressText, bestText, bonusText;
	/**
	 * Its index is advanced here after each paid bonus, and reset sets it from the stored best
	 * distance.
	 */
	DistanceTracker rewardLevels;
	/**
	 * The redraw checks compare against these, so a value is drawn only when it is strictly higher
	 * than the one last drawn.
	 */
	int shownCoins, peakScore;
	/**
	 * These are raw lists of digit entities attached to scene. Each redraw passes the current list
	 * to drawNumber and keeps the list it returns.
	 */
	ArrayList scoreDigits, coinDigits;
	/**
	 * warningShown stops the low-fuel pulse from restarting on every low setGauge call.
	 * newRecordShown limits the record banner to once per run; reset clears both.
	 */
	boolean warningShown, newRecordShown;

	public HudScene(final GameScene gameWorld) {
		this.gameWorld = gameWorld;
		this.scene = new MenuScene(gameWorld.game.camera);

		scene.buildAnimations();
		scene.setBackgroundEnabled(false);
		// The background is off so the game scene stays visible. Binding on action-down keeps move
		// and up events going to the button that was first pressed, even after the finger slides
		// off it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);

		// Restores both buttons when a touch is released anywhere, including off the buttons.
		scene.setOnSceneTouchListener(new HudTouchListener(this));
		rightHint = new Sprite(962, 450,
				ClimbHillGame.getTextureRegion(25),
				gameWorld.game.getVertexBufferObjectManager());
		// Each button sits at y 194, with its hint at y 450 on the same x. The hints start at
		// alpha 0 and are swapped in by the button touch handlers.
		rightButton = new RightControlButton(this, 962, 194,
				ClimbHillGame.getTextureRegion(24),
				gameWorld.game.getVertexBufferObjectManager());

		leftHint = new Sprite(55, 450,
				ClimbHillGame.getTextureRegion(9),
				gameWorld.game.getVertexBufferObjectManager());
		leftButton = new LeftControlButton(this, 55, 194,
				ClimbHillGame.getTextureRegion(8),
				gameWorld.game.getVertexBufferObjectManager());

		// Only the buttons take touches; the hints are display-only.
		scene.registerTouchArea(leftButton);
		scene.registerTouchArea(rightButton);
		rightHint.setAlpha(0);
		leftHint.setAlpha(0);
		scene.attachChild(rightButton);
		scene.attachChild(leftButton);
		scene.attachChild(rightHint);
		scene.attachChild(leftHint);

		gaugeBack = new Sprite(10, 70,
				ClimbHillGame.getTextureRegion(18),
				gameWorld.game.getVertexBufferObjectManager());
		scene.attachChild(gaugeBack);

		gaugeBar = new Rectangle(40, 220, 25, 200,
				gameWorld.game.getVertexBufferObjectManager());
		// Scaling about local y 200, the bar's bottom edge, so setGauge(0.5) leaves a 100-pixel
		// bar that still ends at y 420 and shrinks toward its base.
		gaugeBar.setScaleCenterY(gaugeBar.getHeight());
		scene.attachChild(gaugeBar);

		warningIcon = new Sprite(20, 150,
				ClimbHillGame.getTextureRegion(37),
				gameWorld.game.getVertexBufferObjectManager());
		scene.attachChild(warningIcon);

		// The four lines outline the unscaled 25x200 bar, so the full capacity stays marked as the
		// bar shrinks inside it.
		borderTop = new Line(gaugeBar.getX(), gaugeBar.getY()
				+ gaugeBar.getHeight(), gaugeBar.getX() + gaugeBar.getWidth(),
				gaugeBar.getY() + gaugeBar.getHeight(),
				gameWorld.game.getVertexBufferObjectManager());
		borderBottom = new Line(gaugeBar.getX(), gaugeBar.getY(),
				gaugeBar.getX() + gaugeBar.getWidth(), gaugeBar.getY(),
				gameWorld.game.getVertexBufferObjectManager());
		borderLeft = new Line(gaugeBar.getX(), gaugeBar.getY(),
				gaugeBar.getX(), gaugeBar.getY() + gaugeBar.getHeight(),
				gameWorld.game.getVertexBufferObjectManager());
		borderRight = new Line(gaugeBar.getX() + gaugeBar.getWidth(),
				gaugeBar.getY(),
				gaugeBar.getX() + gaugeBar.getWidth(),
				gaugeBar.getY() + gaugeBar.getHeight(),
				gameWorld.game.getVertexBufferObjectManager());

		borderTop.setLineWidth(2);
		borderBottom.setLineWidth(2);
		borderLeft.setLineWidth(2);
		borderRight.setLineWidth(2);

		borderTop.setColor(Color.BLACK);
		borderBottom.setColor(Color.BLACK);
		borderLeft.setColor(Color.BLACK);
		borderRight.setColor(Color.BLACK);
		scene.attachChild(borderTop);
		scene.attachChild(borderLeft);
		scene.attachChild(borderBottom);
		scene.attachChild(borderRight);

		gaugeLabel = new Sprite(10, 40,
				ClimbHillGame.getTextureRegion(20),
				gameWorld.game.getVertexBufferObjectManager());
		gaugeLabel.setColor(Color.WHITE);
		scene.attachChild(gaugeLabel);

		dial = new Sprite(0, 0,
				ClimbHillGame.getTextureRegion(51),
				gameWorld.game.getVertexBufferObjectManager());
		// Centers the dial on a 1280-wide screen: x = (1280 - width) / 2.
		dial.setPosition((1280 - dial.getWidth()) / 2, 510);
		needle = new Sprite(78, 175,
				ClimbHillGame.getTextureRegion(50),
				gameWorld.game.getVertexBufferObjectManager());
		dial.attachChild(needle);
		// The needle is a child of the dial, so its position is relative to the dial. It turns
		// about local point (104, 4).
		needle.setRotationCenter(104, 4);
		scene.attachChild(dial);

		distanceText = new Text(270, 20, gameWorld.game.fontManager.getFont(), "m",
				gameWorld.game.getVertexBufferObjectManager());
		scene.attachChild(distanceText);

		rewardLevels = new DistanceTracker(gameWorld);
		pauseButton = new ButtonSprite(1200, 8,
				ClimbHillGame.getTextureRegion(44),
				ClimbHillGame.getTextureRegion(45),
				gameWorld.game.getVertexBufferObjectManager());
		scene.registerTouchArea(pauseButton);
		scene.attachChild(pauseButton);
		pauseButton.setOnClickListener(new PauseClickListener(this));
		coinDigits = new ArrayList();
		scoreDigits = new ArrayList();
		// The banner is not attached here; NewRecordRunnable attaches it when a record is shown.
		newRecordText = new Text(500, 300, gameWorld.game.fontManager.getFont(),
				"NEW RECORD!", gameWorld.game.getVertexBufferObjectManager());

		// The flag defaults to true, so the tutorial shows until RightControlButton saves it as
		// false on the first right press.
		if (Settings.loadBoolean("firstrun", true)) {
			showTutorial();
		}
	}

	/**
	 * For example, a speed equal to GameConfig.baseReward gives PI * 57, about 179 degrees. abs
	 * turns a negative speed the same way as a positive one.
	 */
	void rotateNeedle(float speed) {
		float angle = (float) (speed / GameConfig.baseReward * Math.PI);
		angle *= 57f;
		needle.setRotation(Math.abs(angle));
	}

	/**
	 * After reset sets peakScore to -1, updatePeakScore(0) passes this check and draws "0". A
	 * repeated or lower score queues nothing.
	 */
	final void updatePeakScore(int score) {
		if (score > peakScore) {
			peakScore = score;
			gameWorld.game.runOnUpdateThread(new ScoreRunnable(this, score));
		}

	}

	public void showTutorial() {
		fingerSprite = new Sprite(960, 530,
				gameWorld.game.loadTexture("gfx/finger.png"),
				gameWorld.game.getVertexBufferObjectManager());
		// The finger scales 1.0 to 1.3 and back about its corner every 0.6 s, and the text blinks
		// 0.2 s in and 0.2 s out; both loop until RightControlButton stops them.
		fingerSprite.setAlpha(0.9f);
		fingerSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleAtModifier(0.3f, 1.0f,
						1.3f, 0, 0), new ScaleAtModifier(0.3f, 1.3f, 1.0f, 0, 0))));
		pressText = new Text(950, 410, gameWorld.game.fontManager.getFont(),
				"Press to go!",
				gameWorld.game.getVertexBufferObjectManager());
		pressText.setColor(Color.RED);
		pressText.setScale(1.2f);
		pressText.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new FadeInModifier(0.2f),
						new FadeOutModifier(0.2f))));
		scene.attachChild(fingerSprite);
		scene.attachChild(pressText);
	}

	/**
	 * fuel is the bar's vertical scale: above 0.4 green, above 0.2 yellow, 0.2 or less red.
	 */
	public void setGauge(float fuel) {
		gaugeBar.setScaleY(fuel);

		if (fuel > 0.4f) {

			gaugeBar.setColor(Color.GREEN);
		} else if (fuel <= 0.4f && fuel > 0.2f) {
			gaugeBar.setColor(Color.YELLOW);
		} else if (fuel <= 0.2f) {
			gaugeBar.setColor(Color.RED);
			// Only the first drop to 0.2 or less after reset starts the pulse: six loops of
			// growing to 1.5 over 0.3 s and back over 0.2 s. A later rise above 0.2 changes the
			// color but does not reset this flag.
			if (!warningShown) {
				warningShown = true;
				warningIcon.clearEntityModifiers();
				warningIcon
						.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(
										0.3f, 1, 1.5f, EaseBackInOut
												.getInstance()),
										new ScaleModifier(0.2f, 1.5f, 1,
												EaseBackIn.getInstance())), 6,
								new FlashLoopListener(this)));
			}
		}

	}

	public void reset(int level) {
		// -1 lets the next coin and score checks pass even for 0, so both are redrawn.
		shownCoins = -1;
		peakScore = -1;
		warningShown = false;
		newRecordShown = false;
		// The digits are detached before the lists are cleared, because once cleared they would
		// stay on screen with no reference left to remove them.
		for (int i = 0; i < coinDigits.size(); i++) {
			scene.detachChild((IEntity) coinDigits.get(i));
		}

		for (int i = 0; i < scoreDigits.size(); i++) {
			scene.detachChild((IEntity) scoreDigits.get(i));
		}
		coinDigits.clear();
		scoreDigits.clear();
		// Stopping the pulse midway can leave the icon enlarged, so its scale is restored.
		warningIcon.clearEntityModifiers();
		warningIcon.setScale(1.0f);
		rotateNeedle(0);
		gaugeBar.setColor(Color.GREEN);
		// These two are queued redraws, and both pass because the counters were just set to -1.
		updateCoins();
		updatePeakScore(0);
		// The key is "best" plus the level, so level 2 reads "best2", defaulting to 0.
		rewardLevels.updateIndex(Settings.loadInt("best" + level, 0));
		if (bestText != null)
			scene.detachChild(bestText);
		bestText = new Text(320, 20, gameWorld.game.fontManager.getFont(), " BEST: "
				+ Settings.loadInt("best" + level, 0) + "m",
				gameWorld.game.getVertexBufferObjectManager());
		scene.attachChild(bestText);
	}

	/**
	 * The queued BestDistanceRunnable redraws the coins only if the total has risen.
	 */
	public void updateCoins() {
		gameWorld.game.runOnUpdateThread(new BestDistanceRunnable(this));
	}

	/**
	 * The runnable shows the banner once per run and, on every call, runs showBonus.
	 */
	public void showNewRecord(int bestScore) {
		gameWorld.game.runOnUpdateThread(new NewRecordRunnable(this, bestScore));
	}

	public MenuScene getScene() {
		return scene;
	}

	public void showBonus() {
		// A positive value from computeReward, based on the current distance, means a bonus
		// threshold has been reached; 0 or less does nothing.
		int bonus = rewardLevels.computeReward(gameWorld.game.settings.distance);
		if (bonus > 0) {
			gameWorld.game.gameWorld.collectCoins(bonus);
			// The old message is removed so overlapping bonuses don't stack on screen.
			if (bonusText != null) {
				bonusText.clearEntityModifiers();
				scene.detachChild(bonusText);
			}
			bonusText = new Text(500, 250, gameWorld.game.fontManager.getFont(),
					rewardLevels.getThreshold() + "m  " + "BONUS:"
							+ String.valueOf(bonus) + " COINS",
					gameWorld.game.getVertexBufferObjectManager());
			// Zooms from 3.0 to 1.2 around its center over 0.3 s, holds 1.5 s, then fades out over
			// 0.3 s.
			bonusText.registerEntityModifier(new SequenceEntityModifier(
					new ScaleAtModifier(0.3f, 3.0f, 1.2f, bonusText.getWidth() / 2,
							bonusText.getHeight() / 2), new DelayModifier(1.5f),
					new AlphaModifier(0.3f, 1, 0)));
			scene.attachChild(bonusText);
			// The index advances only after getThreshold was read for the text, so the message
			// names the threshold just paid.
			rewardLevels.index++;
			ClimbHillGame.resourceHub.playCoin();
		}

	}
}
