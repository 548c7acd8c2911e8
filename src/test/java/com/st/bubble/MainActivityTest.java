/*
 * Checks what MainActivity does when it starts, when asked to call a number, and when its server
 * check answers. Each test method gets its own activity, built and set up in the field
 * initializer. The server check is fed by a local HTTP server whose reply the test changes. A
 * SecurityManager turns System.exit into a recorded status plus an exception, so the test process
 * survives.
 */
package com.st.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void startRestartsTheReminderAndGivesBillingTheContext() {
		assertEquals(NotifyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertSame(activity, MMPay.context);
	}

	@Test
	public void callServiceCallsTheNumber() {
		activity.CallService("4008001234");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void serverSwitchEndsTheAppOnlyOnClose() throws Exception {
		String[] answer = {"open"};
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// CheckUrl.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		activity.getSharedPreferences("bubble", Context.MODE_PRIVATE).edit()
				.putString("CheckUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/Ashx/check.ashx").commit();
		BlockingQueue<Integer> exits = new LinkedBlockingQueue<>();
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so only exits are caught. Each exit status is queued
		// and then refused by throwing.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.CheckNetWorkState();
			// The check's result arrives off the test thread, so this waits up to 100 × 100 ms,
			// about 10 s, for the first Unity log.
			for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertEquals("State:open", ShadowLog.getLogsForTag("Unity").get(0).msg);
			answer[0] = "Close";
			activity.CheckNetWorkState();
			// A reply of Close must exit exactly once with status 0. The second poll finds no
			// further exit.
			assertEquals(Integer.valueOf(0), exits.poll(10, TimeUnit.SECONDS));
			assertNull(exits.poll());
		} finally {
			// Restores the earlier manager and stops the server even when an assertion fails.
			System.setSecurityManager(old);
			server.stop(0);
		}
	}
}
