package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Calendar;

/**
 * Saves an edited semester by rebuilding it from scratch, then keeps the lecture statuses the old
 * copy had.
 */
public class SemEditAsync extends AsyncTask<Void, Integer, Void> {
	
	Dialog dialog;
	Activity act;
	Sem sem;
	Handler handler;
	public SemRebuildAsync.semComp callback;
	
	protected void onPreExecute()
	{
		dialog = Dialogs.loadsaveDialog(act, Constants.getString(Constants.Strings.saving), new MyTextView(act), handler);
	}
	
	protected void onPostExecute(Void p)
	{
		dialog.dismiss();

		SemRebuildAsync sra = new SemRebuildAsync();
		sra.context = act;
		sra.handler = handler;
		// The caller hears back on the UI thread once the rebuild has counted the pending lectures.
		sra.callback = callback;
		sra.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		DatabaseHandler db = DatabaseHandler.getInstance(act);
		// Must be read before deleteSem below, or the old statuses are gone and nothing can be
		// carried over.
		WritableSem wsold = WritableSem.createFromDB(sem.semname, db);

		db.deleteSem(sem.semname);
		
		WritableSem wsnew = WritableSem.createFromSem(sem, db);
		
		// carry over lecture statuses from the old semester where they still exist
		for(LectureArray LA: wsnew.lectures)
		{
			for(Lecture L: LA)
			{
				// -1 means the lecture has no match in the old semester.
				int status = wsold.getStatusIfPresent(L);
				if(status != -1)
					L.updateStatusInDB(db, status);
			}
		}
		for(CourseInfo ci: wsnew.courseInfoArray)
		{
			ci.updateStatusFromDB(db);
		}
		
		// The recount keeps the lastupdate that createFromSem's catch-up recorded.
		Calendar lastcal = Calendar.getInstance();
		lastcal.setTimeInMillis(wsnew.semInfo.lastupdate);
		db.updateSemStatusFromDB(wsnew.semInfo, lastcal);
		
		String semn = wsnew.semInfo.SemName;
		Settings set = Settings.getInstance(act);
		set.setCurrentSemname(semn);
		
		return null;
	}

}
