/*
 * Holds one run's fuel, distance, coins, tuning and state code, and saves the coin total and the
 * best distance for each level through Settings. reset starts a run; updateFuel, updateDistance
 * and saveIfBest are called from the frame loop; finishRun passes the result to the vehicle.
 */
package com.rennera.climbhill;

import android.annotation.SuppressLint;

/**
 * Per-run state for the current level. The state codes (1110 ready, 1112 menu, 1113 crashed,
 * 1118 driving) are also the message code that StateHandler switches on, so these fields must
 * keep the same values.
 */
class GameState 
{
	@SuppressLint("HandlerLeak")
	public GameState(ClimbHillGame game)
	{
		stateReady = 1110;
		statePause = 1111;
		stateMenu = 1112;
		stateCrashed = 1113;
		stateDriving = 1118;
		stateFinished = 1119;
		this.game = game;
		// Constructing this installs a StateHandler on the game, so messages sent to
		// game.uiHandler change this object's state.
		game.uiHandler = new StateHandler(this);
	}

	final void setTuning(float traction, float power, float weight)
	{
		this.power = power;
		this.traction = traction;
		this.weight = weight;
	}

	private void addRunCoins(int coins)
	{
		runCoins = coins + runCoins;
	}

	final void reset()
	{
		setState(stateDriving);
		refuel();
		
		// The best distance is stored per level, so level 2 reads best2, defaulting to 0.
		bestDistance = Settings.loadInt("best" + level, 0);
		distance = 0;
		gasOut = false;
		runCoins = 0;
		// Levels other than 1 and 2 keep whatever assisted value the previous run left.
		if(level == 1)
		{
			assisted = true;
		}
		else if(level == 2)
		{
			assisted = false;
		}
	}

	final void updateDistance(int reached)
	{
		if(distance < reached)
		{
			distance = reached;
		}
	}

	final boolean saveIfBest()
	{
		// Saves only on a new record, so calling this every 11 frames writes only when the record
		// changes.
		if(bestDistance < distance)
		{
			bestDistance = distance;
			Settings.saveInt("best" + level, bestDistance);
			return true;
		} else
		{
			return false;
		}
	}

	final void finishRun()
	{
		setState(stateReady);
		game.gameWorld.getVehicle().onFinish(vehicleCode, gasOut);
	}

	final void updateFuel()
	{
		if(fuel > 0.0F)
		{
			// heavier vehicles burn fuel more slowly per tick
			fuel = fuel - 0.0004F / (weight + 1.0F);
		}
		else if(fuel <= 0.0F && getState() == stateDriving)
		{
			setFuel(0);
			setState(stateCrashed);
			gasOut = true;
		}
	}

	public float getFuel()
	{
		return fuel;
	}

	public void setFuel(int fuel)
	{
		this.fuel = fuel;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getCoins()
	{
		// Reads the saved total on every call, so it always reflects coins added through addCoins.
		return Settings.loadInt("coin", 0);
	}

	public void addCoins(int coins)
	{
		Settings.saveInt("coin", coins + getCoins());
		addRunCoins(coins);
	}

	public void refuel()
	{
		setFuel(1);
	}

	int distance;
	int bestDistance;
	int runCoins;
	boolean assisted;
	boolean gasOut;
	int vehicleCode;
	float power;
	float traction;
	float weight;
	int level;
	float fuel;
	int state;
	final ClimbHillGame game;
	final int stateReady;
	final int statePause;
	final int stateMenu;
	final int stateCrashed;
	final int stateDriving;
	final int stateFinished;

}
