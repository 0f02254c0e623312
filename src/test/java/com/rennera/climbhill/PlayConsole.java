package com.rennera.climbhill;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric plays Android and launches ClimbHillGame; each line of standard input is
 * one command, and the screen (as the engine stand-in lists it) is printed after it. Coordinates
 * are the 1280x720 layout's. Not a test (surefire skips the name); run by its main.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayConsole {
	ActivityController<ClimbHillGame> controller;

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(PlayConsole.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		controller = Robolectric.buildActivity(ClimbHillGame.class).setup();
		System.out.println("commands: tap X Y, press X Y, release X Y, drag X1 Y1 X2 Y2, back, pause, resume, relaunch, wait S, show, quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("quit")) {
				break;
			}
			try {
				run(w);
			} catch (RuntimeException e) {
				System.out.println("? " + line + " (" + e + ")");
				continue;
			}
			System.out.println("> " + line);
			System.out.println(controller.get().mEngine.describeScreen());
		}
	}

	void run(String[] w) {
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
			touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
			break;
		case "press":
			touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
			break;
		case "release":
			touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
			for (int i = 1; i <= 10; i++) {
				touch(MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 10, f(w[2]) + (f(w[4]) - f(w[2])) * i / 10);
			}
			touch(MotionEvent.ACTION_UP, f(w[3]), f(w[4]));
			break;
		case "back":
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "pause":
			controller.pause().stop();
			break;
		case "resume":
			controller.restart().resume();
			break;
		case "relaunch":
			controller.pause().stop().destroy();
			controller = Robolectric.buildActivity(ClimbHillGame.class).setup();
			break;
		case "wait":
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (f(w[1]) * 1000)));
			break;
		case "show":
			break;
		default:
			throw new IllegalArgumentException("unknown command");
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		controller.get().dispatchTouchEvent(event);
		event.recycle();
		// one frame, so the engine takes the touch before the next one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
	}

	static float f(String s) {
		return Float.parseFloat(s);
	}
}
