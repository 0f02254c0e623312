/*
 * Tracks in-air tricks of the scene's vehicle and pays coins for them. Each permitted call to
 * update compares the chassis angle with a reference, and pays 1000 coins for every full forward
 * or backward rotation. Every 50 calls it also checks how high the vehicle is above the terrain
 * and adds 500 per airborne sample to a pending bonus. That bonus is paid on landing, or as soon
 * as update is called with bonuses not permitted. reset clears the counters and hides the texts,
 * and the constructor calls it so both flip texts start hidden.
 */
package com.rennera.climbhill;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.text.Text;

class BonusDisplay {
	Text airtimeText;

	// frame count
	int airtimeFrames;

	// flips counting
	int frontFlipCount;
	int backFlipCount;
	// texts
	Text frontFlipText;
	Text backFlipText;

	// landings that paid out an airtime bonus
	int landingCount;
	int airtimeBonus;

	// scene for display text
	MenuScene scene;

	// back ref
	final GameScene world;

	/**
	 * Unwrapped chassis angle at the last counted flip. It moves in whole steps of 2π, so each
	 * further full rotation is counted once.
	 */
	float lastAngle;
	boolean airborne;

	public BonusDisplay(GameScene world, MenuScene scene) {
		this.world = world;
		this.scene = scene;

		// init texts
		this.backFlipText = new Text(400, 200, world.game.fontManager.getFont(),
				"BACKWARD FLIP BONUS 1000",
				world.game.getVertexBufferObjectManager());

		this.frontFlipText = new Text(400, 200, world.game.fontManager
				.getFont(), "FORWARD FLIP BONUS 1000",
				world.game.getVertexBufferObjectManager());

		scene.attachChild(this.backFlipText);
		scene.attachChild(this.frontFlipText);
		this.reset();
	}

	/**
	 * Detaches the old text if there is one and returns a new, unattached text; the caller must
	 * attach it.
	 */
	private Text replaceText(Text text, float px, float py, String content) {
		if (text != null) {
			scene.detachChild(text);
		}
		text = new Text(px, py, world.game.fontManager.getFont(), content,
				world.game.getVertexBufferObjectManager());
		return text;
	}

	final void reset() {
		// Starting at -200 delays the first airtime sample: with the check at 50, the first sample
		// comes after 250 permitted updates.
		this.airtimeFrames = -200;
		this.airtimeBonus = 0;

		// flip
		this.landingCount = 0;
		this.frontFlipCount = 0;
		this.backFlipCount = 0;
		// hidding flip texts
		this.backFlipText.setAlpha(0);
		this.frontFlipText.setAlpha(0);

		if (this.airtimeText != null) {
			this.scene.detachChild(airtimeText);
		}
		// reset angle
		this.lastAngle = 0;
		// reset air flag
		this.airborne = false;
	}

	final void update(boolean permitBonus) {
		if (permitBonus) {
			float angle = this.world.vehicle.getChassisBody().getAngle();
			// Box2D body angles accumulate without wrapping, so a lead of more than 1.5π over the
			// reference counts as a flip. For example, with lastAngle 0, an angle of 4.8 (more
			// than 4.71) counts a forward flip and moves lastAngle to about 6.28.
			if ((angle - lastAngle) > 1.5 * Math.PI) {
				// fliped
				lastAngle += 2 * Math.PI;
				this.frontFlipCount++;
				// add coin
				world.collectCoins(1000);// add 1000
				// flip action
				this.frontFlipText.setAlpha(1);
				this.frontFlipText.clearEntityModifiers();
				// Shows the text for 1.7 s and then fades it out over 0.3 s. Clearing the
				// modifiers first restarts this timing if another flip comes during the fade.
				this.frontFlipText.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(1.7f), new AlphaModifier(0.3f, 1, 0)));
			} else if (angle - lastAngle < -1.5 * Math.PI) {
				// flip backward
				lastAngle -= 2 * Math.PI;
				// add coin
				backFlipCount++;
				world.collectCoins(1000);//add 1000
				
				this.backFlipText.setAlpha(1);
				this.backFlipText.clearEntityModifiers();
				this.backFlipText.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(1.7f), new AlphaModifier(0.3f, 1, 0)));
			}

			this.airtimeFrames++;
			if (this.airtimeFrames >= 50) {
				this.airtimeFrames = 0;
				// if airtime vehicle more > 200 from ground then add coin to
				// total air time
				if (world.vehicle.getY() + world.vehicle.getBodySprite().getHeight()
						- world.terrain.heightAt(world.vehicle.getX()
								+ world.vehicle.getBodySprite().getWidth() / 2) < -200) {
					this.airtimeBonus += 500;//add 500 to count 
					this.airtimeText = this.replaceText(this.airtimeText, 300,
							300, "AIRTIME BONUS " + String.valueOf(this.airtimeBonus));
					this.scene.attachChild(this.airtimeText);
					this.airborne = true;
				} else {					
					this.airborne = false;
					this.airtimeFrames = 0;

					// A landing after airtime pays the whole accumulated bonus once, counts the
					// landing and fades the text out.
					if (this.airtimeBonus > 0) {
						this.landingCount++;
						world.collectCoins(this.airtimeBonus);
						
						this.airtimeBonus = 0;
						this.airtimeText.registerEntityModifier(new AlphaModifier(
								0.3f, 1, 0));
					}
				}
			}
		} else {
			// When bonuses are not permitted, any pending airtime bonus is paid at once and its
			// text is removed from the scene.
			if (this.airtimeBonus > 0) {
				this.landingCount++;
				world.collectCoins(this.airtimeBonus);
				this.airtimeFrames = 0;
				this.airtimeBonus = 0;
				this.scene.detachChild(this.airtimeText);
			}
		}
	}
}
