/*
 * A plain record of one course's stored totals, built either from values or from a database row
 * and handed to DatabaseHandler for insert and update. It also formats an attendance summary and
 * works out how many lectures keep the course at, or bring it up to, the Settings.defper
 * percentage.
 */
package com.lanraren.shaunak.attendancetracker;

import android.database.Cursor;

public class CourseInfo {
	
	public CourseInfo(int id, String courseName, String parentsem, int lecperweek, int present, int absent, int cancelled, int pending, int total)
	{
		this.id = id;
		this.courseName = courseName;
		this.parentsem = parentsem;
		this.lecperweek = lecperweek;
		this.present = present;
		this.absent = absent;
		this.cancelled = cancelled;
		this.pending = pending;
		this.total = total;
	}
	
	/**
	 * Columns are read by position 0 to 8, so the query's column order must match the value
	 * constructor's parameter order.
	 */
	public CourseInfo(Cursor cursor) {
		id = cursor.getInt(0);
		courseName = cursor.getString(1);
		parentsem = cursor.getString(2);
		lecperweek = cursor.getInt(3);
		present = cursor.getInt(4);
		absent = cursor.getInt(5);
		cancelled = cursor.getInt(6);
		pending = cursor.getInt(7);
		total = cursor.getInt(8);
	}

	public int id;
	public String courseName, parentsem;
	public int lecperweek, present, absent, cancelled, pending, total;

	public void insertIntoDB(DatabaseHandler db) {
		db.insertCourseInfo(this);
	}
	
	public void updateStatusInDB(DatabaseHandler db) {
		db.updateCourseInfo(this);
	}
	
	public void updateStatusFromDB(DatabaseHandler db){
		db.updateCourseStatusFromDB(this);
	}

	public String getAttendanceString()
	{
		String temp;
		if(present + absent + pending == 0)
		{
			temp = String.format("Pr: %02d (--) Ab: %02d Pending: %02d Total: %02d", present, absent, pending, total - cancelled);
		}
		else
		{
			temp = String.format("Pr: %02d ( %02d%c ) Ab: %02d Pending: %02d Total: %02d", present, present * 100 / (present + absent + pending), '%', absent, pending, total - cancelled);
		}

		return temp;
	}
	/**
	 * Pending lectures must be filled in before any advice is given. Modes other than 1 and 3 let
	 * future lectures add to the held count; modes 1 and 3 treat the held count as fixed and
	 * reason only about the lectures that remain.
	 */
	public String getDefaulterInfoString(int semmode)//returns the defaulter info string for this course
	{
		String temp;
		if(pending > 0)
			temp = Constants.getString(Constants.StringsCourse.fillpend);
		else if(semmode != 1 && semmode != 3){
			// Counts how many more lectures can be missed: req grows until present/(held+req)
			// falls below defper, then steps back one. For example, with present 9, held 10 and
			// defper 75: 9/12 is still 75, 9/13 is about 69, so req stops at 3 and ends as 2.
			if((float)present / (total - cancelled) * 100 >= Settings.defper){
				int req = 0;
				while(!((float)present / (total - cancelled + req) * 100 < Settings.defper)) req++;
				req--;
				temp = String.format(Constants.getString(Constants.StringsCourse.info3), Settings.defper, '%', req);
			}
			else{
				// Counts the lectures that must be attended in a row. For example, with present 6,
				// held 10 and defper 75, (6+r)/(10+r) first reaches 75 at r = 6, giving 12/16.
				int req = 0;
				while(!((float)(present + req) / (total - cancelled + req) * 100 >= Settings.defper)) req++;
				temp = String.format(Constants.getString(Constants.StringsCourse.info4), req, Settings.defper, '%');
			}
		}
		else{
			// With the total fixed, the best reachable percentage is (held - absent)/held, meaning
			// every lecture not yet marked absent is attended. That value is shown in both
			// outcomes.
			if((float)present/(total - cancelled) * 100 >= Settings.defper)
				temp = String.format(Constants.getString(Constants.StringsCourse.info1), Settings.defper, '%', (total - cancelled - absent)*100.0f/(total - cancelled), '%');
			else if(((float)total - cancelled - absent)/(total - cancelled) * 100 < Settings.defper){
				temp = String.format(Constants.getString(Constants.StringsCourse.info5), Settings.defper, '%', (total - cancelled - absent)*100.0f/(total - cancelled), '%');
			}
			else{
				// Finds the fewest remaining lectures that must be attended, where remaining is
				// held minus absent minus present. For example, with held 40, present 20, absent 5
				// and defper 75, 30/40 is reached at req 10 out of 15 remaining.
				int req = 0;
				while(!((float)(present + req) / (total - cancelled) * 100 >= Settings.defper)) req++;
				temp = String.format(Constants.getString(Constants.StringsCourse.info2), req, total - cancelled - absent - present, Settings.defper, '%');
			}
		}
		return temp;
	}
}
