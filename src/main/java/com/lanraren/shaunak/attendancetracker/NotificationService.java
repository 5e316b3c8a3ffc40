/*
 * Handles a broadcast by loading the current semester from the database and counting lectures that
 * now need attendance. If that count is above zero, it posts a notification that opens
 * SplashActivity, and then refreshes all widgets. If the current semester has no SemInfo, it
 * returns at once, with no notification and no widget refresh.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

@SuppressLint("DefaultLocale")
public class NotificationService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Settings set = Settings.getInstance(context);
		String semn=set.getCurrentSemname();
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		// No semester yet: nothing can be pending.
		if(db.getSemInfo(semn)==null) return;
		WritableSem ws = WritableSem.createFromDB(semn, db);
		// Returns the number of lectures still needing attendance, which is shown in the
		// notification text.
		int total1=ws.checkForNewLecs(db);
		if(total1>0){
			Intent intent1 = new Intent(context, SplashActivity.class);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent1, 0);
			NotificationManager notificationManager = 
			  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification noti = new NotificationCompat.Builder(context)
				.setContentTitle(Constants.getString(Constants.Strings.fillatt))
				.setContentText(String.format(Constants.getString(Constants.Strings.pendlecnoti),total1)).setSmallIcon(R.drawable.launch)
				.setContentIntent(pIntent).build(); 
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			// Request code 0 and notification id 0 are fixed, so each new notification replaces
			// the one before; the auto-cancel flag clears it once tapped.
			notificationManager.notify(0, noti);
		}
		SPref.updateAllWidgets(context);
	}
}
