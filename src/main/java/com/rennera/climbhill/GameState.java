package com.rennera.climbhill;

import android.annotation.SuppressLint;

/**
 * Per-run state for the current level. Other classes compare against the literal codes (1110
 * ready, 1112 menu, 1113 crashed, 1118 driving), so these fields must keep the same values.
 */
class GameState 
{
	@SuppressLint("HandlerLeak")
	public GameState(ClimbHillGame e)
	{
		stateReady = 1110;
		statePause = 1111;
		stateMenu = 1112;
		stateCrashed = 1113;
		stateDriving = 1118;
		stateFinished = 1119;
		game = e;
		game.uiHandler = (new StateHandler(this));
	}

	final void setTuning(float trac, float e, float l1)
	{
		power = e;
		traction = trac;
		weight = l1;
	}

	private void addRunCoins(int k)
	{
		runCoins = k + runCoins;
	}

	final void reset()
	{
		// Each run starts in driving state with a full tank of 1. The best distance is keyed per
		// level, e.g. level 3 reads "best3".
		setState(1118);
		refuel();
		
		bestDistance = Settings.loadInt((new StringBuilder("best")).append(level).toString(), 0);
		distance = 0;
		gasOut = false;
		runCoins = 0;
		float f = level;
		// Only levels 1 and 2 change assisted. Any other level keeps the value from the previous
		// run.
		if(f == 1.0F)
		{
			assisted = true;
		}
		else if(f == 2.0F)
		{
			assisted = false;
		}
	}

	final void updateDistance(int k)
	{
		// Distance only grows, so it records the farthest point reached, not the current position.
		if(distance < k)
		{
			distance = k;
		}
	}

	final boolean saveIfBest()
	{
		// Writes to storage only when the run beats the record, so repeated calls without progress
		// cost nothing.
		if(bestDistance < distance)
		{
			bestDistance = distance;
			Settings.saveInt((new StringBuilder("best")).append(level).toString(), bestDistance);
			return true;
		} else
		{
			return false;
		}
	}

	final void finishRun()
	{
		setState(1110);
		(game.gameWorld.getVehicle()).onFinish(result, gasOut);
	}

	final void updateFuel()
	{
		float f = fuel;
		if(f > 0.0F)
		{
			// heavier vehicles burn fuel more slowly per tick
			fuel = fuel - 0.0004F / (weight + 1.0F);
		}
		else if(f <= 0.0F && getState() == 1118)
		{
			// Reached only while driving, so running out of gas triggers the crash once per run.
			setFuel(0);
			setState(1113);
			gasOut = true;
		}
	}

	public float getFuel()
	{
		return fuel;
	}

	public void setFuel(int k)
	{
		fuel = k;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int k)
	{
		state = k;
	}

	public int getCoins()
	{
		return Settings.loadInt("coin", 0);
	}

	public void addCoins(int j)
	{
		// The coin total is persisted immediately; runCoins counts the same coins for this run
		// only.
		Settings.saveInt("coin", j + getCoins());
		addRunCoins(j);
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
	int result;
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
