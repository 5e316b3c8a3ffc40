/*
 * Receives the hourly alarm set in WidgetConfig; each broadcast refreshes all widgets through
 * SPref.
 */
package com.lanraren.shaunak.attendancetracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WidgetService extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SPref.updateAllWidgets(context);
	}
}
