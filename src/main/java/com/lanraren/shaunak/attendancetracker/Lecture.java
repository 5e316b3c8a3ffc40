package com.lanraren.shaunak.attendancetracker;

import android.database.Cursor;

import java.util.Calendar;
import java.util.TimeZone;

// A lecture is essentially a course and timestamp set.
//
// Each lecture object can insert itself to the DB.
public class Lecture {
	
	public int id;
	public String courseName;
	public String parentsem;
	public long from; // the time the lecture is scheduled for
	public int status;// 0 pending, 1 present, 2 absent, 3 cancelled
	//the schedule attributes
	public int day; 
	public int hour;
	public int min;
	
	
	/**
	 * Builds a lecture from values already known; nothing is written to the DB until insertInDB is
	 * called.
	 */
	public Lecture(int id_, String coursename, String parentsem_, long time, int status_, int day_, int hour_, int min_)
	{
		id = id_;
		courseName = coursename;
		parentsem = parentsem_;
		from = time;
		status = status_;
		day = day_;
		hour = hour_;
		min = min_;
		
	}
	
	/**
	 * Reads columns by position, so the query that produced c must return id, course, sem, time,
	 * status, day, hour, min in that order.
	 */
	public Lecture(Cursor c)
	{
		id = c.getInt(0);
		courseName = c.getString(1);
		parentsem = c.getString(2);
		from = c.getLong(3);
		status = c.getInt(4);
		
		day = c.getInt(5); 
		hour = c.getInt(6);
		min = c.getInt(7);
	}
	
	public void insertInDB(DatabaseHandler db)
	{
		db.insertLec(this);
	}
	
	public void updateStatusInDB(DatabaseHandler db, int status_)
	{
		status = status_;
		db.updateLecStatus(this);
	}
	
	public void updateStatusInDB(DatabaseHandler db, int status_, WritableSem ws)
	{
		CourseInfo ci;
		ci = ws.courseInfoArray.getCourseInfoFromLecture(this);
		// The old status must be read before it is overwritten below, so its counter can be undone
		// before the new one is added.
		switch(status)
		{
			case 0: // pending
				// A pending lecture is only counted once its time has passed, so only then is
				// there a count to take back.
				if(from < Calendar.getInstance().getTimeInMillis())
					ci.pending--;
				// else ci.pending was not incremented
				break;
			case 1: // present
				ci.present--;
				break;
			case 2: // absent
				ci.absent--;
				break;
			case 3: // cancelled
				ci.cancelled--;
				break;
		}
		
		status = status_;
		switch(status)
		{
			case 0: // pending, counted like the old one above: only once its time has passed
				if(from < Calendar.getInstance().getTimeInMillis())
					ci.pending++;
				break;
			case 1: // present
				ci.present++;
				break;
			case 2: // absent
				ci.absent++;
				break;
			case 3: // cancelled
				ci.cancelled++;
				break;
		}
		
		db.updateLecStatus(this);
	}
	
	public void updateStatusInDB(DatabaseHandler db, int status, CourseInfoArray courseInfoArray) {
		// Note: this function is different from updateStatusInDB(DatabaseHandler db, int status, WritableSem ws).
		// Instead of adjusting the counters by hand, it refreshes the course's counts from the DB.
		
		CourseInfo ci = courseInfoArray.getCourseInfoFromLecture(this);
		
		// The new status is saved before the recount, because the recount reads from the DB.
		this.status = status;
		db.updateLecStatus(this);

		ci.updateStatusFromDB(db);
	}
	
	// The view represented by the objects
	
	public String getAttendanceString(){
		Calendar cal = Calendar.getInstance();
		
		// set the calendar's time to when we want to take attendance
		cal.setTimeInMillis(from);
		
		String temp = " ";
		
		temp += Constants.dayofweekstrshort(cal.get(Calendar.DAY_OF_WEEK));
		temp += ", ";
		temp += Constants.monthname(cal.get(Calendar.MONTH));
		temp += " ";
		temp += cal.get(Calendar.DAY_OF_MONTH);
		temp += " ";
		temp += String.format("(%02d:%02d)", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
		
		// compareTo returns -1, 0 or 1, so "< 1" means the lecture time is not after now. Only
		// then is a status suffix added, so a future lecture never shows the pending text.
		if(cal.compareTo(Calendar.getInstance(TimeZone.getTimeZone("gmt"))) < 1) // then the event has taken place
		{
			switch(status) // tell user what the status is
			{
			case 0:
				temp += "(" + Constants.getString(Constants.Strings.pending) + ")";
				break;
			case 1:
				temp += "(" + Constants.getString(Constants.StringsView.present) + ")";
				break;
			case 2:
				temp += "(" + Constants.getString(Constants.StringsView.absent) + ")";
				break;
			case 3:
				temp += "(" + Constants.getString(Constants.StringsView.cancelled) + ")";
				break;
			}
		}
		
		return temp;
	}
	
	
};
