/*
 * Starts MainActivity and prints the service it started, then initializes billing and places one
 * order. Every log line is printed, including what reaches the game.
 */
package com.st.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays the phone and starts MainActivity as Unity's player would;
 * this class plays the game scripts' part. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// Sends every Android log line to standard output, so the messages to the game show in the
		// run.
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("started " + activity.getLocalClassName() + ", service " + shadowOf(activity).getNextStartedService().getComponent().getShortClassName());

		activity.SetCallBackObj("GameManager");
		activity.Init("300008888888", "APPKEY", "InitCallBack");
		// Each idle runs what the main looper has queued, so the init and order results are logged
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		activity.Buy("30000888888801", "GameRevife");
		shadowOf(Looper.getMainLooper()).idle();
	}
}
