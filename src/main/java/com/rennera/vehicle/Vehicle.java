/*
 * Abstract base for all vehicles. The constructor stores the world and scene, creates the shape
 * loader, the ground effect player and an invisible shadow, and registers the vehicle as a scene
 * update handler; subclasses then set the body sprite, chassis, wheels and driver. onUpdate
 * dereferences bodySprite and both wheels, so these must be set before the scene next updates.
 * onTouch sets throttle and brake flags, and contact callbacks reach checkGroundContact to flag
 * ground contact. Each frame drives the wheels, spawns particles and tilts the chassis. onFinish
 * stops driving, and dispose tears everything down.
 */
package com.rennera.vehicle;

import com.badlogic.gdx.physics.box2d.Body;
import com.rennera.climbhill.ClimbHillGame;
import com.rennera.climbhill.GroundManager;
import com.rennera.terrain.BodyFilters;
import com.rennera.terrain.Wheel;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andlabs.andengine.extension.physicsloader.PhysicsEditorLoader;

public abstract class Vehicle implements IUpdateHandler {
	
	/**
	 * Reads from gfx/vehicles/; each subclass loads its own xml into it.
	 */
	PhysicsEditorLoader physicsLoader;
	
	Body chassisBody;
	
	Wheel frontWheel;
	Wheel rearWheel;
	
	Sprite bodySprite, overlaySprite;
	Ragdoll driver;
	
	BaseGameActivity activity;
	Scene scene;
	VertexBufferObjectManager vertexManager;
	PhysicsWorld physicsWorld;
	
	float density;
	/**
	 * Set by onTouch, cleared on release and in onFinish, and read by onUpdate and
	 * checkGroundContact.
	 */
	boolean brakeHeld;
	boolean throttleHeld;
	
	/**
	 * Once onFinish sets this, onUpdate stops driving the wheels and applying impulses; no shown
	 * code clears it.
	 */
	boolean stopped;
	/**
	 * Set by checkGroundContact and cleared by the next onUpdate that reads it.
	 */
	boolean touchingGround;
	GroundManager effectPlayer;
	
	int frameCounter;
	
	Sprite shadowSprite;
	
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public Vehicle (BaseGameActivity activity, Scene scene, VertexBufferObjectManager vertexManager, PhysicsWorld physicsWorld, float accelRate, float friction, float density) {
		this.activity = activity;
		this.scene = scene;
		this.vertexManager = vertexManager;
		this.physicsWorld = physicsWorld;
		
		// density is kept; accelRate and friction are not kept here
		this.density = density;
		
		physicsLoader = new PhysicsEditorLoader();
		physicsLoader.setAssetBasePath("gfx/vehicles/");
		
		physicsLoader.reset();
		
		// Registered before any parts exist.
		this.scene.registerUpdateHandler(this);
		
		this.brakeHeld = false;
		this.throttleHeld = false;
		this.stopped = false;
		this.touchingGround = false;
		this.effectPlayer = new GroundManager(this.scene, this.activity);
		
		this.frameCounter = 0;
		
		this.shadowSprite = new Sprite(0, 0, ClimbHillGame.getTextureRegion(13), vertexManager);
		// Alpha 0 keeps the shadow invisible, though onUpdate still moves and rotates it each
		// frame.
		this.shadowSprite.setAlpha(0);
		this.scene.attachChild(shadowSprite);
		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public void dispose() {
		// Destroys the parts first, then resets the effect player.
		this.destroyVehicle();
		this.effectPlayer.reset();
	}
	
	public void playEffect(int type) {
		this.effectPlayer.setTileType(type);
	}
	
	public void setChassisBody(Body pChassisBody) {
		this.chassisBody = pChassisBody;
		// Category 1 and mask 65535 let the chassis collide with every category, while Box2D never
		// collides fixtures sharing the same negative group index (-1).
		BodyFilters.setCollisionFilter(this.chassisBody, 1, 65535, -1);
	}
	
	public void setBodySprite(Sprite pBodySprite) {
		this.bodySprite = pBodySprite;
		// Example: a 300x120 body gives a 300x190 shadow.
		this.shadowSprite.setSize(pBodySprite.getWidth(), pBodySprite.getHeight() + 70f);
	}
	
	public Body getChassisBody() {
		return this.chassisBody;
	}
	
	public void setFrontWheel(Wheel pFrontWheel) {
		this.frontWheel = pFrontWheel;
		// "wheel1" is the tag checkGroundContact matches; the rear wheel gets no tag, so only
		// front-wheel contacts count.
		this.frontWheel.getWheelBody().setUserData("wheel1");
	}
	
	public void setRearWheel(Wheel pRearWheel) {
		this.rearWheel = pRearWheel;
	}
	
	public void setDriver(Ragdoll driver) {
		this.driver = driver;
	}
	
	public void setOverlaySprite(Sprite pOverlaySprite) {
		this.overlaySprite = pOverlaySprite;
	}
	
	public Sprite getShadowSprite() {
		return this.shadowSprite;
	}
	
	/**
	 * Both user-data objects must be non-null, since toString is called on them. Either order
	 * matches, and with neither pedal held nothing is flagged.
	 */
	public void checkGroundContact(Object userDataA, Object userDataB) {
		if (this.throttleHeld == true) {
			
			// With throttle, contact counts only below speed 15: a front wheel at x-velocity 20
			// sets nothing. With brake, any speed counts.
			if (Math.abs(frontWheel.getWheelBody().getLinearVelocity().x) < 15) {
				if (userDataA.toString().equals("ground") && userDataB.toString().equals("wheel1")) {
					this.touchingGround = true;
				} else if (userDataB.toString().equals("ground") && userDataA.toString().equals("wheel1")) {
					this.touchingGround = true;
				}
			}
			
		} else if (this.brakeHeld == true) {
			if (userDataA.toString().equals("ground") && userDataB.toString().equals("wheel1")) {
				this.touchingGround = true;
			} else if (userDataB.toString().equals("ground") && userDataA.toString().equals("wheel1")) {
				this.touchingGround = true;
			}
		}
	}
	
	public float getX(){
		
		return this.bodySprite.getX();
	}
	
	public float getY(){
		
		return this.bodySprite.getY();
	}
	
	public Sprite getBodySprite() {
		return this.bodySprite;
	}
	
	public Sprite getOverlaySprite() {
		return this.overlaySprite;
	}
	
	public float getSpeed() {
		// This is only the x component, and its sign gives the direction.
		return this.chassisBody.getLinearVelocity().x;
	}
	
	/**
	 * Must run once: the wheels and chassis are nulled, so a second call fails on frontWheel.
	 */
	public void destroyVehicle() {
		
		this.frontWheel.dispose();
		this.rearWheel.dispose();

		this.frontWheel = null;
		this.rearWheel = null;
		
		this.physicsWorld.destroyBody(this.chassisBody);
		this.physicsWorld.unregisterPhysicsConnector(this.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.bodySprite));
		this.chassisBody = null;
		
		this.bodySprite.dispose();
		
		this.scene.detachChild(this.bodySprite);
		this.shadowSprite.dispose();
		this.scene.detachChild(this.shadowSprite);
		
		this.scene.unregisterUpdateHandler(this);

	}
	
	public void onFinish(int reason, boolean warp) {
		
		this.throttleHeld = false;
		this.brakeHeld = false;
		this.stopped = true;
		
		if (!warp) {
			this.driver.lockNeck();
		}
		
		// Reasons 2 and 3 also reset the driver unless warp is set; any other reason only stops
		// the vehicle.
		switch (reason) {
		
			case 2: if (!warp) {
						this.driver.reset();
					}
					break;
					
			case 3: if (!warp) {
						this.driver.reset();
					}
					break;
					
		}
		
	}
	
	public void onTouch(TouchEvent touchEvent, boolean throttle, boolean controlsEnabled) {
		
		if (controlsEnabled) {
		
			// Up, cancel or outside goes to the release branch; down or move presses the pedal
			// named by throttle.
			if (!touchEvent.isActionCancel() && !touchEvent.isActionOutside() && !touchEvent.isActionUp()) {
				if (touchEvent.isActionDown() || touchEvent.isActionMove()) {
					if (throttle) {
						this.throttleHeld = true;
					} else {
						this.brakeHeld = true;
					}
					
					if (touchEvent.isActionDown()) {
	
						// The check reads brakeHeld, not the throttle argument, so a throttle
						// press while the brake is still held takes this branch. The wheels are
						// released when the pedal opposes the current x velocity.
						if (this.brakeHeld) {
							if (this.getChassisBody().getLinearVelocity().x > 0) {
								this.frontWheel.release();
								this.rearWheel.release();
							}
						} else {
							if (this.getChassisBody().getLinearVelocity().x < 0) {
								this.frontWheel.release();
								this.rearWheel.release();
							}
						}
					}
				}
			} else {
				if (throttle) {
					this.throttleHeld = false;
				} else {
					this.brakeHeld = false;
				}
				// Releasing either pedal brakes both wheels.
				this.frontWheel.brake();
				this.rearWheel.brake();
			}
		
		}
		
	}
	
	// ===========================================================
	// 	BEGIN OVERRIDDEN
	// ===========================================================

	@Override
	public void onUpdate(float pSecondsElapsed) {
		
		// The shadow tracks the body 35 px higher with the same rotation, even after stopping.
		this.shadowSprite.setPosition(this.bodySprite.getX(), this.bodySprite.getY() - 35f);
		this.shadowSprite.setRotation(this.getBodySprite().getRotation());
		
		if (this.stopped == false) {
			this.frontWheel.drive(this.brakeHeld, this.throttleHeld);
			this.rearWheel.drive(this.brakeHeld, this.throttleHeld);
			
			if (this.touchingGround) {
					
					// Cleared at once, so particles need a fresh contact report for every frame.
					this.touchingGround = false;
					
					// Above 2000 torque, the particle velocity is -4 when moving right and 4
					// otherwise; otherwise it is motor speed/20, so a speed of -40 gives -2.
					if (this.frontWheel.getWheelJoint().getMotorTorque(1) > 2000f) {
						if (this.getChassisBody().getLinearVelocity().x > 0) {
							this.effectPlayer.spawnParticle(this.frontWheel.getWheelSprite().getX(), this.frontWheel.getWheelSprite().getY() + 20f, -4f);
						} else {
							this.effectPlayer.spawnParticle(this.frontWheel.getWheelSprite().getX(), this.frontWheel.getWheelSprite().getY() + 20f, 4f);
						}
					} else if (this.throttleHeld || this.brakeHeld) {
						float speed = this.frontWheel.getWheelJoint().getMotorSpeed();
						
						this.effectPlayer.spawnParticle(this.frontWheel.getWheelSprite().getX(), this.frontWheel.getWheelSprite().getY() + 20f, speed/20f);
					}
			}
			
			if (this.throttleHeld) {
				// A small negative impulse (clockwise in Box2D) under throttle and a positive one
				// under brake tilt the chassis.
				this.getChassisBody().applyAngularImpulse(-1f, true);
			} else if (this.brakeHeld) {
				this.getChassisBody().applyAngularImpulse(1f, true);
			}
			
		}
		
		// The effects and suspension keep updating even when stopped.
		this.effectPlayer.update();
		
		this.frontWheel.updateSuspension();
		this.rearWheel.updateSuspension();
		
	}

	@Override
	public void reset() {
		
	}
	
	// ===========================================================
	// 	END OVERRIDDEN
	// ===========================================================
	
}
