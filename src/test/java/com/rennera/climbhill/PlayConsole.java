package com.rennera.climbhill;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays Android and launches ClimbHillGame; each line of standard input is
 * one command, and the screen (as the engine stand-in lists it) is printed after it. Coordinates
 * are the 1280x720 layout's. Not a test (surefire skips the name); run by its main.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayConsole {

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(PlayConsole.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		GameDriver driver = new GameDriver().launch();
		System.out.println("commands: tap X Y, press X Y, release X Y, drag X1 Y1 X2 Y2, back, pause, resume, relaunch, wait S, show, quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			try {
				run(driver, line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("? " + line + " (" + e + ")");
				e.printStackTrace();
				continue;
			}
			System.out.println("> " + line);
			System.out.println(driver.screen());
		}
	}

	static void run(GameDriver driver, String[] w) {
		switch (w[0]) {
		case "tap":
			driver.tap(f(w[1]), f(w[2]));
			break;
		case "press":
			driver.press(f(w[1]), f(w[2]));
			break;
		case "release":
			driver.release(f(w[1]), f(w[2]));
			break;
		case "drag":
			driver.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			break;
		case "back":
			driver.back();
			break;
		case "pause":
			driver.pause();
			break;
		case "resume":
			driver.resume();
			break;
		case "relaunch":
			driver.relaunch();
			break;
		case "wait":
			driver.waitSeconds(f(w[1]));
			break;
		case "show":
			break;
		default:
			throw new IllegalArgumentException("unknown command");
		}
	}

	static float f(String s) {
		return Float.parseFloat(s);
	}
}
