/*
 * Turns a driven distance into a milestone index over 1000 precomputed thresholds and derives a
 * coin reward from it. updateIndex must run first, because computeReward and getThreshold read the
 * index it leaves.
 */
package com.rennera.climbhill;

class DistanceTracker {
	int[] thresholds;
	int index;
	// back ref
	final GameScene world;

	public DistanceTracker(GameScene world) {
		this.world = world;
		// The first ten thresholds are fixed; from the eleventh on, each adds 500 to the one
		// before, so thresholds[10] is 3500 and thresholds[11] is 4000.
		int firstThresholds[] = {300,600,800,1000,1200,1500,1800,2200,2500,3000};

		thresholds = new int[1000];
		for (int i = 0; i < 1000; i++) {
			if (i < firstThresholds.length) {
				thresholds[i] = firstThresholds[i];
			} else {
				thresholds[i] = thresholds[i - 1] + 500;
			}
		}

	}

	/**
	 * Scans from zero, so the index ends at the number of thresholds not above the distance; 900
	 * gives 3 (300, 600, 800). The index reaches 1000 if the distance passes every threshold.
	 */
	final void updateIndex(int distance) {
		this.index = 0;
		while (this.index < this.thresholds.length
				&& distance >= this.thresholds[this.index]) {
			this.index++;
			Settings
					.debugLog("---------------", String.valueOf(this.index)
							+ "," + distance);
		}
	}

	final int computeReward(int distance) {
		// An index of 1000 lies past the end of the array, hence this guard.
		if (this.index > 999) {
			return 0;
		} else if (distance > this.thresholds[this.index]) {
			// Level times 1000 plus index times 6000; level 2 at index 3 gives 2000 + 18000 =
			// 20000.
			return this.world.game.settings.level * 1000 + this.index*6000;
		} else {
			return 0;
		}
	}
	
	public int getThreshold(){
		return thresholds[index];
	}
}
