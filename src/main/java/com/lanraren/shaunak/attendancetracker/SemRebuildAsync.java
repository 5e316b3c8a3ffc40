/*
 * Reloads the semester named as current in Settings, brings its lectures up to date, and reports
 * the result on the UI thread. doInBackground loads the semester and asks it for new lectures;
 * onPostExecute closes the loading dialog and hands the SemInfo and pending count to the callback.
 * Callers set context and handler before execute, because onPreExecute needs both.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

public class SemRebuildAsync extends AsyncTask<Void, Integer, Void> {
	Context context;
	MyTextView tvv;
	Handler handler;
	Dialog dialog;
	View v2;

	interface semComp {
		public void done(SemInfo s, int pend);
	}

	final int Color_CANCELLED = 0xfffff7b2;
	semComp callback;
	SemInfo semInfo;
	/**
	 * Count of pending lectures returned by checkForNewLecs, set in the background and read in
	 * onPostExecute.
	 */
	int pend;
	
	protected void onPreExecute()
	{
		tvv = new MyTextView(context);
		dialog = Dialogs.loadsaveDialog(context, Constants.getString(Constants.Strings.loading) + "...", tvv, handler);
	}

	protected void onProgressUpdate(Integer... values) {
	}

	protected void onPostExecute(Void p)
	{
		dialog.dismiss();
		// The callback is optional; SemEditAsync hands its own on, or none.
		if(callback != null)
			callback.done(semInfo, pend);
	}

	@Override
	@SuppressLint("DefaultLocale")
	protected Void doInBackground(Void... params) {

		Settings set = Settings.getInstance(context);
		// The semester is found by name, so whoever saves a semester must store it as current
		// before this task runs.
		String semname = set.getCurrentSemname();
		DatabaseHandler db = DatabaseHandler.getInstance(context);

		WritableSem ws = WritableSem.createFromDB(semname, db);

		pend = ws.checkForNewLecs(db);
		
		semInfo = ws.semInfo;
		return null;
	}
}
