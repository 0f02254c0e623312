/*
 * Builds the end-of-run results screen as a MenuScene with a 70% black overlay and a continue
 * button scaled by 1.8, and showResult fills and animates it. Each call replaces the title and six
 * stat texts through replaceText, which starts them off-screen. The stats then slide in 0.3 s
 * apart, alternating from the left to x 370 and from the right to x 620. The continue button rises
 * last, and the scene is set as the game scene's child.
 */
package com.rennera.climbhill;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

import com.rennera.terrain.TextButton;

class ResultScene {
	Rectangle overlay;
	TextButton continueButton;
	final GameScene gameWorld;
	MenuScene scene;
	Text bestText, distanceText, coinText, backFlipText, flipText, airTimeText, titleText;

	public ResultScene(final GameScene gameWorld) {
		this.gameWorld = gameWorld;
		this.scene = new MenuScene(gameWorld.game.camera);

		scene.buildAnimations();
		scene.setBackgroundEnabled(false);
		// Binding on action-down keeps a press on the continue button tied to it until release.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		TextureRegion normalRegion = ClimbHillGame
				.getTextureRegion(36);
		continueButton = new TextButton(420, 580, normalRegion,
				normalRegion, gameWorld.game.fontManager.getFont(),
				"continue",
				gameWorld.game.getVertexBufferObjectManager());

		// Centers using the unscaled width, before the 1.8 scale is applied.
		continueButton.getSprite().setPosition(
				(1280 - continueButton.getSprite().getWidth()) / 2, 580);
		continueButton.getSprite().setScale(1.8f);
		continueButton.getSprite().setOnClickListener(new ContinueClickListener(this));
		overlay = new Rectangle(0, 0, 1280, 720,
				gameWorld.game.getVertexBufferObjectManager());
		overlay.setColor(Color.BLACK);
		overlay.setAlpha(0.7f);
		scene.attachChild(overlay);
		scene.attachChild(continueButton.getSprite());
		scene.registerTouchArea(continueButton.getSprite());
	}
	
	/**
	 * Stops the old text's animation and detaches it, then returns a new unattached Text. The
	 * rotation is given in radians and converted, so 0.10471976 becomes 6 degrees; showResult
	 * attaches the result.
	 */
	private Text replaceText(Text text, float x, float y, String content, float rotation) {
		if(text!=null){
			text.clearEntityModifiers();
			scene.detachChild(text);
		}
		Text newText = new Text(x, y, gameWorld.game.fontManager.getFont(), content, gameWorld.game.getVertexBufferObjectManager());
		newText.setRotation((float) Math.toDegrees(rotation));
		return newText;
	}
	final void showResult(String title) {
		// Parked at y 800, below the 720-high screen, until its delayed move brings it up.
		continueButton.getSprite().setY(800);
		titleText = replaceText(titleText, 525, 100, title, 0);
		titleText.setScale(1.5f);
		
		distanceText = replaceText(distanceText, -1000, 200, "Distance  " + gameWorld.game.settings.distance
				+ "m", 0.10471976f);
		bestText = replaceText(bestText, 2000, 260, "best  " + gameWorld.game.settings.bestDistance + "m", -0.08975979f);

		
		// Until its delay ends, each stat sits at x -1000, off-screen. The move then sets both the
		// start and end points, so backFlipText still comes in from x 2000.
		coinText = replaceText(coinText, -1000, 0, "get coin  " + gameWorld.game.settings.runCoins, 0.08975979f);
		
		backFlipText = replaceText(backFlipText, -1000, 0, 
				"back flip times  " + gameWorld.bonusDisplay.backFlipCount, -0.10471976f);
		flipText = replaceText(flipText, -1000, 0, 
				"flip times  " + gameWorld.bonusDisplay.frontFlipCount, 0.08490791f);
		airTimeText = replaceText(airTimeText, -1000, 0, 
				"airTimes  " + gameWorld.bonusDisplay.landingCount, 0.15707964f);
		// The delays step by 0.3 s and each slide takes 0.3 s: distance arrives at 0.6 s, and the
		// continue button finishes at 2.4 s.
		distanceText.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.3f), new MoveModifier(0.3f, -1000, 370, 200,
						200)));
		bestText.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.6f), new MoveModifier(0.3f, 2000, 620, 260,
						260)));
		coinText.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.9f), new MoveModifier(0.3f, -1000, 370, 320,
						320)));
		backFlipText.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(1.2f), new MoveModifier(0.3f, 2000, 620, 380,
						380)));
		flipText.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(1.5f), new MoveModifier(0.3f, -1000, 370, 440,
						440)));
		airTimeText.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(1.8f), new MoveModifier(0.3f, 2000, 620, 500,
						500)));
		continueButton.getSprite().registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(2.1f), new MoveModifier(0.3f, continueButton.getSprite().getX(), continueButton.getSprite().getX(), 800,
						580)));
		scene.attachChild(titleText);
		scene.attachChild(distanceText);
		scene.attachChild(bestText);
		scene.attachChild(coinText);
		scene.attachChild(backFlipText);
		scene.attachChild(flipText);
		scene.attachChild(airTimeText);
		// Not modal for drawing, so the game shows under the overlay, but modal for updates and
		// touches, so the game scene stops updating and gets no input.
		gameWorld.scene.setChildScene(this.getScene(), false, true, true);
	}


	public MenuScene getScene() {
		return scene;
	}

}
