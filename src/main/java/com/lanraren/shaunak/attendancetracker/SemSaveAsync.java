/*
 * Stores a newly entered semester in the database and makes it the current one, then starts a
 * SemRebuildAsync. act, sem, handler and callback must be set before execute.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;

public class SemSaveAsync extends AsyncTask<Void, Integer, Void> {
	
	Dialog dialog;
	Activity act;
	Sem sem;
	Handler handler;
	SemRebuildAsync.semComp callback;
	
	protected void onPreExecute()
	{
		dialog = Dialogs.loadsaveDialog(act, Constants.getString(Constants.Strings.saving), new MyTextView(act), handler);
	}
	
	protected void onPostExecute(Void p)
	{
		dialog.dismiss();

		// The rebuild starts only after the name is stored, because it reads the current semester
		// name to decide what to load.
		SemRebuildAsync sra = new SemRebuildAsync();
		sra.context = act;
		sra.handler = handler;
		sra.callback = callback;
		sra.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		DatabaseHandler db = DatabaseHandler.getInstance(act);
		
		WritableSem wsnew = WritableSem.createFromSem(sem, db);
		
		String semn = wsnew.semInfo.SemName;
		Settings set = Settings.getInstance(act);
		set.setCurrentSemname(semn);
		
		return null;
	}

}
