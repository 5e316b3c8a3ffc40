/*
 * Configures the home-screen widget. Only one is allowed, tracked by a Settings flag, and adding
 * it schedules an hourly broadcast to WidgetService that refreshes the widgets.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanraren.shaunak.attendancetracker.Constants.Strings;

import java.util.Calendar;

public class WidgetConfig extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Settings set = Settings.getInstance(this);
		// A second widget is refused; returning RESULT_CANCELED tells the host not to add it.
		if(set.getWidget()==1)
		{ 
			Toast.makeText(this, Constants.getString(Strings.widgetadded),
					Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		}
		else
		{
			Intent intent = new Intent(this, WidgetService.class);
			// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the alarm
			// is replaced rather than duplicated.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
					Constants.WIDGET_INTENT_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.setRepeating(AlarmManager.RTC, Calendar.getInstance()
					.getTimeInMillis(), AlarmManager.INTERVAL_HOUR,
					pendingIntent);

			Intent intent1 = getIntent();
			Bundle extras = intent1.getExtras();
			int appWidgetId = 0;
			// The host expects its widget ID back with RESULT_OK; without extras, 0 is returned.
			if (extras != null)
				appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
						AppWidgetManager.INVALID_APPWIDGET_ID);
			// Return the appWidgetID
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetId);
			setResult(RESULT_OK, resultValue);
			set.setWidget(1);
			finish();
		}
	}
}
