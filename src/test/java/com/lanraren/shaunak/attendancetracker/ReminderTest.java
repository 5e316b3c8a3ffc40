/*
 * Sends broadcasts to the app's notification and boot receivers and inspects Robolectric's shadow
 * notification and alarm managers. remind sends to NotificationService and then idles the main
 * looper so the receiver has run before the assertions. One test checks that a reminder appears
 * only while lectures are pending; the other checks that a boot schedules a daily and an hourly
 * alarm from the stored settings.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class ReminderTest extends AppTestBase {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	void remind() {
		app.sendBroadcast(new Intent(app, NotificationService.class));
		// Idling the main looper runs the receiver before the notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void remindsOnlyWhileLecturesArePending() {
		remind();
		// Without a semester nothing is pending, so no notification is posted.
		assertTrue(notes.getAllNotifications().isEmpty());
		WritableSem ws = twoWeekSem("Spring");
		remind();
		Notification n = notes.getAllNotifications().get(0);
		assertEquals("Fill your attendance!", shadowOf(n).getContentTitle());
		assertEquals("6 pending lectures", shadowOf(n).getContentText());
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// Setting status 1 on every lecture leaves none pending.
		for (LectureArray la : ws.lectures)
			for (Lecture l : la)
				l.updateStatusInDB(db(), 1);
		remind();
		assertTrue(notes.getAllNotifications().isEmpty());
	}

	@Test
	public void bootRearmsTheWidgetRefreshAndTheDailyReminder() {
		Settings set = Settings.getInstance(app);
		set.setWidget(1);
		set.setNoti(1);
		set.setNotihour(21);
		set.setNotimin(15);
		// The component is set explicitly so the boot action reaches this receiver.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootRecieve.class));
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// With the widget and notifications both on, two alarms are expected: one repeating daily
		// and one hourly.
		assertEquals(2, alarms.size());
		long daily = 0, hourly = 0;
		// The two alarms are told apart by their repeat interval.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms)
			if (a.interval == AlarmManager.INTERVAL_DAY)
				daily = a.triggerAtTime;
			else if (a.interval == AlarmManager.INTERVAL_HOUR)
				hourly = a.triggerAtTime;
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily);
		// Compared as minutes of the day: 21 * 60 + 15 = 1275.
		assertEquals(21 * 60 + 15, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		// The daily alarm must lie in the future, and an hourly one must exist.
		assertTrue(hourly > 0 && daily > System.currentTimeMillis());
	}
}
