/*
 * Static game tables and tunable values: display names for vehicles and terrains, scale factors
 * with one entry per terrain name (ten each), and reward and goal numbers.
 */
package com.rennera.climbhill;

public class GameConfig {
	public static final String[] vehicleNames = { "OLD CAR",
			"MOTOCROSS BIKE", "ALL TERRAIN VEHICEL",
			"LITTLE", "RACE CAR", "MONSTER CAR",
			"BUGGY", "PASSENGER CAR", "RALLY CAR" };

	public static final String[] terrainNames = { "COUNTRYSIDE", "KILIMANJARO",
			"FIRE CAVE", "MOON", "DRY LAND", "KARST CAVE", "FIRE DESERT", "ROLLER COASTER", "IRON LAND", "HILLY AREA" };
	/**
	 * Every terrain uses the same scale except the fourth, whose scale is exactly half.
	 */
	public static final float[] terrainScales = { 15.69064f, 15.69064f,
			15.69064f, 7.845320f, 15.69064f,
			15.69064f, 15.69064f, 15.69064f,
			15.69064f, 15.69064f};
	/**
	 * These are not final, so other code can change them while the game runs.
	 */
	public static int baseReward = 20;
	public static int flipBonus = 500;

	// goal/level
	public static int distanceGoal = 1700;
}
