/*
 * Runs one play session: it builds the scene, a fixed-step physics world and the helpers that fill
 * them, then drives a per-frame loop that moves the camera, streams terrain, coins and obstacles,
 * burns fuel and ends a run. Run data lives in game.settings, which update reads and writes every
 * frame. nextLevel loads a track file and then calls startRun, which resets settings and creates
 * the vehicle; restartLevel rebuilds from the track already loaded. update dereferences
 * getVehicle() with no null check, so a vehicle must exist whenever this scene is the engine's
 * active scene; returnToMenu disposes it and switches scenes.
 */
package com.rennera.climbhill;

import com.badlogic.gdx.math.Vector2;

import com.rennera.vehicle.ArmyCar;
import com.rennera.vehicle.BrokenCar;
import com.rennera.vehicle.Cart;
import com.rennera.vehicle.Car;
import com.rennera.vehicle.FireTruck;
import com.rennera.vehicle.Motorbike;
import com.rennera.vehicle.Motorbike2;
import com.rennera.vehicle.Tractor;
import com.rennera.vehicle.Train;
import com.rennera.vehicle.Vehicle;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;

class GameScene 
{
	public GameScene(ClimbHillGame mainActivity)
	{
		game = mainActivity;
		scene = new Scene();
		scene.setOnSceneTouchListener(mainActivity);
		// Steps at 360 fixed steps per second with sleeping off and 60 velocity and position
		// iterations; gravity starts at the first terrainScales entry and nextLevel replaces it
		// per level.
		physicsWorld = new FixedStepPhysicsWorld(360, new Vector2(0.0F, GameConfig.terrainScales[0]), false, 60, 60);
		scene.registerUpdateHandler(physicsWorld);
		pauseScene = new PauseScene(this);
		resultScene = new ResultScene(this);
		backdrop = new BackgroundSprite(this);
		// Receives every contact reported by this physics world; nextLevel clears its bodies at
		// the start of each level.
		contactListener = new IceBlockContactListener(this);
		physicsWorld.setContactListener(contactListener);
		trackLoader = new TrackLoader(scene, mainActivity, physicsWorld, mainActivity.getVertexBufferObjectManager());
		terrain = new TerrainManager(mainActivity, scene, physicsWorld, mainActivity.getVertexBufferObjectManager());
		coinSpawner=new CoinSpawner(mainActivity, mainActivity.getVertexBufferObjectManager(), scene);
		levelObjects=new LevelObjects(scene, physicsWorld, mainActivity.getVertexBufferObjectManager());
		obstacleSpawner = new ObstacleSpawner(mainActivity, scene, mainActivity.getVertexBufferObjectManager());
		// Drives update() once per engine frame, ignoring elapsed time.
		scene.registerUpdateHandler(new SceneUpdater(this));
		hud = new HudScene(this);
		bonusDisplay=new BonusDisplay(this, hud.getScene());
		scoreDisplay = new ScoreDisplay(mainActivity);
	}

	/**
	 * Coins go straight into the saved total through addCoins, which also counts them for the run;
	 * a zero count skips the save.
	 */
	final void collectCoins(int coins)
	{
		if(coins == 0)
		{
			return;
		} else
		{
			game.settings.addCoins(coins);
			return;
		}
	}

	final void update()
	{
		// ease the camera towards the vehicle, snapping when close
		if(Math.abs(getVehicle().getX() - cameraX) > 5F)
		{
			// Each frame closes a fifth of the gap: vehicle at x 100 and camera at 0 gives 20,
			// then 36, then 48.8, until the gap is 5 or less and the camera snaps.
			cameraX = (getVehicle().getX() - cameraX) / 5F + cameraX;
		} else
		{
			cameraX = getVehicle().getX();
		}
		if(Math.abs(getVehicle().getY() - cameraY) > 5F)
		{
			cameraY = (getVehicle().getY() - cameraY) / 5F + cameraY;
		} else
		{
			cameraY = getVehicle().getY();
		}
		// Faster means a smaller target, so the view widens: speed 20 gives 0.8, speed 50 gives
		// 0.5. zoom moves 1% of the gap per frame and is clamped to no less than 0.7.
		zoomTarget = 1.0F - Math.abs(getVehicle().getSpeed() / 100F);
		zoom = (zoomTarget - zoom) * 0.01F + zoom;
		if(zoom < 0.7F)
		{
			zoom = 0.7F;
		}
		game.camera.setZoomFactor(zoom);
		// The backdrop is resized to the camera and centred on the same point so it always fills
		// the view; the centre is offset 500 right and 100 down from the tracked point, keeping
		// the vehicle left of centre.
		backdrop.sprite.setSize(game.camera.getWidth(), game.camera.getHeight());
		backdrop.setCenter(cameraX + 500F, cameraY + 100F);
		game.camera.setCenter(500F + cameraX, cameraY + 100F);
		if(game.settings.getState() == game.settings.stateDriving)
		{
			bonusDisplay.update(true);
		} else
		{
			bonusDisplay.update(false);
		}
		// The block below runs once every 11 frames: the counter reaches 11, passes the check and
		// resets to 0.
		frameCounter = 1 + frameCounter;
		if(frameCounter > 10)
		{
			frameCounter = 0;
			game.gameWorld.hud.updatePeakScore(game.settings.distance);
			if(game.settings.saveIfBest())
			{
				game.gameWorld.hud.showNewRecord(game.settings.bestDistance);
			}
			game.gameWorld.hud.updateCoins();
			// Terrain streaming runs only while isLoaded is false; loadLevel clears the flag once
			// level textures are loaded.
			if(!ClimbHillGame.isLoaded)
			{
				terrain.update(cameraX, getVehicle());
				if(terrain.getLastLeft()!= null)
				{
					coinSpawner.update(terrain.getLastLeft());
					obstacleSpawner.update(terrain.getLastLeft(), game.settings.distance);
				}
				terrain.prependLeft(cameraX);
				terrain.removeOldLeft(cameraX);
				terrain.removeOldRight(cameraX);
			}
			// An obstacle hit reported while driving fills the tank back to 1.
			if(game.settings.getState() == game.settings.stateDriving && obstacleSpawner.checkCollisions(getVehicle().getShadowSprite(), cameraX))
			{
				game.settings.refuel();
			}
			// Distance counts 50-unit steps from x 500: a body at x 1500 gives 20. updateDistance
			// keeps only the largest value reached.
			game.settings.updateDistance((int)((getVehicle().getBodySprite().getX() - 500F) / 50F));
		}
		// Runs every frame; when fuel hits zero it sets the crashed state, which the check below
		// picks up in the same frame.
		game.settings.updateFuel();
		hud.setGauge(game.settings.getFuel());
		hud.rotateNeedle(getVehicle().getSpeed());
		collectCoins(terrain.collectCoin(getVehicle().getShadowSprite()));
		// Switching to ready after the crash stops this block from repeating on later frames. The
		// result screen appears after a 3 second delay.
		if(game.settings.getState() == game.settings.stateCrashed)
		{
			game.settings.finishRun();
			game.settings.setState(game.settings.stateReady);
			getVehicle().getOverlaySprite().registerEntityModifier(new DelayModifier(3F, new EndModifierListener(this)));
		}
	}

	/**
	 * Reads the track file for the level, for example level 3 reads pathtmx/path3.tmx, and builds
	 * terrain from its path and top points. Ground textures are reloaded only while isLoaded is
	 * set, and clearing it here lets update start streaming terrain.
	 */
	private void loadLevel(int level)
	{
		game.settings.level = level;
		trackLoader.load("pathtmx/path" + level + ".tmx");
		terrain.loadLevel(game.settings.level, trackLoader.pathPoints, trackLoader.topPoints);
		terrain.setType(game.settings.level);
		coinSpawner.reset();
		if(ClimbHillGame.isLoaded)
		{
			terrain.loadTextures("ground-" + game.settings.level, "groundtop-" + game.settings.level);
			ClimbHillGame.isLoaded = false;
		}
	}

	/**
	 * Switches between driving and the pause overlay; any other state is left alone. The pause
	 * scene is modal for update and touch, so the world keeps drawing but stops updating, while
	 * the HUD is modal only for touch, so the world keeps running under it.
	 */
	final void toggleMenu()
	{
		if(game.settings.getState() == game.settings.stateDriving)
		{
			game.settings.setState(game.settings.stateMenu);
			scene.clearChildScene();
			scene.setChildScene(pauseScene.getScene(), false, true, true);
			return;
		}
		if(game.settings.getState() == game.settings.stateMenu)
		{
			game.settings.setState(game.settings.stateDriving);
			game.gameWorld.getScene().clearChildScene();
			game.gameWorld.getScene().setChildScene(hud.getScene(), false, false, true);
		}
	}

	/**
	 * Spawns the vehicle 300 units off terrain.leftY(0). vehicleCode must be 1 to 9; any other
	 * code leaves vehicle null after disposeVehicle, and playEffect below then throws.
	 */
	private void createVehicle(int vehicleCode)
	{
		disposeVehicle();
		int spawnY = (int)(terrain.leftY(0) - 300F);
		if(vehicleCode == 2)
		{
			vehicle = new Motorbike2(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 4)
		{
			vehicle = new Car(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 3)
		{
			vehicle = new Motorbike(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 5)
		{
			vehicle = new Tractor(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 6)
		{
			vehicle = new ArmyCar(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 7)
		{
			vehicle = new Train(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 1)
		{
			vehicle = new BrokenCar(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 9)
		{
			vehicle = new Cart(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		} else
		if(vehicleCode == 8)
		{
			vehicle = new FireTruck(game, scene, physicsWorld, GameConfig.flipBonus, spawnY, game.getVertexBufferObjectManager(), game.settings.traction, game.settings.power, game.settings.weight);
		}
		vehicle.playEffect(game.settings.level);
		cameraX = (int)vehicle.getX();
		cameraY = (int)vehicle.getY();
		// Calls terrain.update five times at the spawn position before the first frame, instead of
		// waiting for update's every-11th-frame call.
		for(int j = 0; j < 5; j++)
		{
			terrain.update(cameraX, getVehicle());
		}

	}

	/**
	 * Resets the per-run counters and settings, then creates the vehicle last so it reads the
	 * current level and tuning with the run already in the driving state and a full tank.
	 */
	private void startRun()
	{
		zoom = 1.0F;
		frameCounter = 0;
		startDelay = 0;
		crashDelay = 0;
		getScene().clearChildScene();
		getScene().setChildScene(hud.getScene(), false, false, true);
		game.settings.reset();
		hud.reset(game.settings.level);
		bonusDisplay.reset();
		createVehicle(game.settings.vehicleCode);
	}

	/**
	 * Removes level objects, coins, terrain and the vehicle, then logs the scene child count and
	 * the physics body and joint counts left over.
	 */
	private void resetWorld()
	{
		game.gameWorld.getScene().clearChildScene();
		levelObjects.clearAll();
		coinSpawner.clearCoins();
		terrain.clear();
		disposeVehicle();
		Settings.debugLogValue("++++++++++++++++++", scene.getChildCount());
		Settings.debugLog("-------------------body", physicsWorld.getBodyCount() + "," + physicsWorld.getJointCount());
	}

	/**
	 * Rebuilds terrain, coins, level objects and obstacles from the points and objects trackLoader
	 * already holds, without reading the track file again.
	 */
	final void restartLevel()
	{
		coinSpawner.clearCoins();
		terrain.clear();
		terrain.loadLevel(game.settings.level, trackLoader.pathPoints, trackLoader.topPoints);
		terrain.setType(game.settings.level);
		coinSpawner.reset();
		levelObjects.reset();
		obstacleSpawner.loadFromTmx(trackLoader.oilObjects);
		startRun();
	}

	final void nextLevel()
	{
		// Indexes terrainScales by level minus one, so level 1 reads entry 0; settings.level must
		// already hold the new level, in the range 1 to the array length, before this call.
		physicsWorld.setGravity(new Vector2(0.0F, GameConfig.terrainScales[-1 + game.settings.level]));
		backdrop.loadBackground();
		loadLevel(game.settings.level);
		startRun();
		contactListener.clearBodies();
		ClimbHillGame.resourceHub.pauseMenuMusic();
		ClimbHillGame.resourceHub.playGameMusic();
	}

	final Vehicle getVehicle()
	{
		return vehicle;
	}

	private void disposeVehicle()
	{
		if(vehicle != null)
		{
			vehicle.dispose();
			vehicle = null;
		}
	}

	/**
	 * Sets the state field directly, tears down the world, resets the camera to zoom 1 and hands
	 * the engine the garage scene, so this scene and its update handler stop running.
	 */
	final void returnToMenu()
	{
		game.settings.state = game.settings.stateMenu;
		game.gameWorld.resetWorld();
		game.camera.setCenter(640F, 360F);
		game.camera.setZoomFactor(1.0F);
		game.garageScene.refreshCoins();
		game.mEngine.setScene(game.garageScene.getScene());
		ClimbHillGame.resourceHub.pauseGameMusic();
		ClimbHillGame.resourceHub.playMenuMusic();
	}

	public Scene getScene()
	{
		return scene;
	}

	final ClimbHillGame game;
	Scene scene;
	PhysicsWorld physicsWorld;
	Vehicle vehicle;
	BackgroundSprite backdrop;
	ScoreDisplay scoreDisplay;
	PauseScene pauseScene;
	ResultScene resultScene;
	HudScene hud;
	BonusDisplay bonusDisplay;
	IceBlockContactListener contactListener;
	TrackLoader trackLoader;
	TerrainManager terrain;
	CoinSpawner coinSpawner;
	LevelObjects levelObjects;
	ObstacleSpawner obstacleSpawner;
	/**
	 * Counts frames toward the every-11th-frame work in update.
	 */
	int frameCounter;
	float zoom;
	float zoomTarget;
	/**
	 * The smoothed camera target, eased toward the vehicle in update and snapped to it in
	 * createVehicle.
	 */
	float cameraX;
	float cameraY;
	int startDelay;
	int crashDelay;

}
