/*
 * Checks that a notification scheduled through the activity becomes a wake-up alarm at least its
 * delay ahead. Firing that alarm must post a notification with the given title, text and count. An
 * icon name with no drawable gives DefaultIcons.largeIcon, while a known name gives its drawable.
 * Afterwards cancelNotifications must leave the notification manager empty.
 */
package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.veltatro.multibreaker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends GameHarness {

	/**
	 * Schedules with a delay of 3600000 ms and a count of 3, fires the alarm at once through
	 * Robolectric's shadow, and returns the notification posted under id.
	 */
	private Notification scheduleAndFire(String icon, int id) {
		long before = System.currentTimeMillis();
		activity.scheduleNotification("Lives", "Your lives are back", icon, 3600000, id, 3);
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// before is read ahead of scheduling, so the trigger must lie at least one hour past a
		// time no later than the call.
		assertTrue(alarm.getTriggerAtMs() >= before + 3600000);
		shadowOf(alarms).fireAlarm(alarm);
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(id);
	}

	@Test
	public void alarmPostsTheNotificationAndCancelClearsAll() {
		Notification unknownIcon = scheduleAndFire("no_such_icon", 7);
		assertEquals("Lives", unknownIcon.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your lives are back", unknownIcon.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(3, unknownIcon.number);
		assertEquals(DefaultIcons.largeIcon, unknownIcon.icon);
		assertEquals(R.drawable.loader_screen, scheduleAndFire("loader_screen", 8).icon);

		activity.cancelNotifications();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).size());
	}
}
