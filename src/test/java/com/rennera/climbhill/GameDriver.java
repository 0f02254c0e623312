package com.rennera.climbhill;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the start and the tests: launches ClimbHillGame under Robolectric and
 * sends it the player's input through the activity's touch and key dispatch, in the 1280x720
 * layout's coordinates, with the main looper's clock as the engine's.
 */
class GameDriver {
	ActivityController<ClimbHillGame> controller;

	GameDriver launch() {
		controller = Robolectric.buildActivity(ClimbHillGame.class).setup();
		return this;
	}

	ClimbHillGame game() {
		return controller.get();
	}

	GameDriver tap(float x, float y) {
		return press(x, y).release(x, y);
	}

	GameDriver press(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y);
	}

	GameDriver release(float x, float y) {
		return touch(MotionEvent.ACTION_UP, x, y);
	}

	GameDriver drag(float x1, float y1, float x2, float y2) {
		press(x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		return release(x2, y2);
	}

	GameDriver back() {
		game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return idle();
	}

	GameDriver pause() {
		controller.pause().stop();
		return idle();
	}

	GameDriver resume() {
		controller.restart().resume();
		return idle();
	}

	GameDriver relaunch() {
		controller.pause().stop().destroy();
		return launch();
	}

	GameDriver waitSeconds(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return this;
	}

	String screen() {
		return game().mEngine.describeScreen();
	}

	private GameDriver touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game().dispatchTouchEvent(event);
		event.recycle();
		// one frame, so the engine takes the touch before the next one
		return waitSeconds(0.017f);
	}

	private GameDriver idle() {
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}
}
