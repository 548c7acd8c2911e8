/*
 * Tests NotifyService's private reminder check and notification by reaching them through
 * reflection on a service that is only created. The check runs on the object held in the field
 * MyThread and depends on FreeTime in the "bubble" preferences, which the test moves back and then
 * restores.
 */
package com.st.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

	private final ServiceController<NotifyService> controller = Robolectric.buildService(NotifyService.class).create();
	private final NotifyService service = controller.get();

	@After
	public void destroy() {
		controller.destroy();
	}

	@Test
	public void checkSaysYesOnlyMoreThanTwoDaysAfterFreeTime() throws Exception {
		Field field = NotifyService.class.getDeclaredField("MyThread");
		field.setAccessible(true);
		Object thread = field.get(service);
		// CheckTime is a no-argument method declared on the thread object's own class, so it is
		// looked up on thread.getClass().
		Method check = thread.getClass().getDeclaredMethod("CheckTime");
		check.setAccessible(true);
		// Just after create, the saved FreeTime is not yet two days old, so the check returns
		// false.
		assertFalse((Boolean) check.invoke(thread));

		SharedPreferences setting = service.getSharedPreferences("bubble", Context.MODE_PRIVATE);
		String saved = setting.getString("FreeTime", null);
		// 172800 is the number of seconds in two days. Moving FreeTime back by 172801 puts it one
		// second past that, so the check turns true.
		setting.edit().putString("FreeTime", String.valueOf(Long.parseLong(saved) - 172801)).commit();
		assertTrue((Boolean) check.invoke(thread));
		// the thread checks once more when destroy wakes it: let it find nothing due
		setting.edit().putString("FreeTime", saved).commit();
	}

	@Test
	public void notificationOpensTheGame() throws Exception {
		Method notification = NotifyService.class.getDeclaredMethod("notification");
		notification.setAccessible(true);
		notification.invoke(service);

		// The reminder is posted with notification id 0.
		Notification posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals(R.drawable.gray_point, posted.icon);
		assertEquals("二萌泡泡在寂寞的角落等你来玩", posted.tickerText.toString());
		assertEquals("二萌泡泡", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("二萌泡泡在寂寞的角落等你来玩", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
