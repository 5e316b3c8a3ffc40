/*
 * Re-creates the app's repeating alarms from stored settings. If the widget setting is 1, it
 * schedules an hourly broadcast to WidgetService. If the notification setting is 1, it schedules a
 * daily broadcast to NotificationService at the saved hour and minute.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

@SuppressLint("DefaultLocale")
public class BootRecieve extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) //received only on boot of the device
	{
		Settings set = Settings.getInstance(context);
		if(set.getWidget() == 1)
		{
			Intent widgetservice = new Intent(context, WidgetService.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constants.WIDGET_INTENT_CODE, widgetservice, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The first broadcast fires immediately, then roughly every hour. RTC alarms do not
			// wake a sleeping device, so a broadcast that falls due during sleep is delivered on
			// the next wake.
			alarmManager.setRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis(), AlarmManager.INTERVAL_HOUR , pendingIntent);
		}

		if(set.getNoti() == 1)
		{
			Intent notificationservice = new Intent(context, NotificationService.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constants.WIDGET_NOTIFICATION_CODE, notificationservice, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Any alarm already set with this PendingIntent is cleared before the daily one is
			// scheduled again.
			alarmManager.cancel(pendingIntent);
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, set.getNotihour());
			cal.set(Calendar.MINUTE, set.getNotimin());
			cal.set(Calendar.SECOND, 0);
			// If the saved time of day has already passed today, the first alarm moves to
			// tomorrow. For example, at 21:00 with a saved 20:30, the first alarm fires at 20:30
			// the next day.
			if(cal.compareTo(Calendar.getInstance()) == -1)
				cal.add(Calendar.DAY_OF_YEAR, 1);
			alarmManager.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}
}
