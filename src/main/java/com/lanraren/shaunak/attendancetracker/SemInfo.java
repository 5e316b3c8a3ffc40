/*
 * Holds one semester's summary record and maps it to and from a database row. The cursor
 * constructor expects columns in the order id, name, start date, end date, course count, present,
 * last update, version; DatabaseHandler does the actual insert and update.
 */
package com.lanraren.shaunak.attendancetracker;

import android.database.Cursor;

public class SemInfo {
	public String SemName;
	public long start_date, end_date, lastupdate;
	public int course_no, version, id;
	public float present;
	
	/**
	 * The argument order differs from the column order: present comes before lastupdate here, but
	 * after course_no in both.
	 */
	public SemInfo(int id, String semName, long start_date, long end_date, int course_no, float present, long lastupdate, int version) {
		this.id = id;
		this.SemName = semName;
		this.start_date = start_date;
		this.end_date = end_date;
		this.course_no = course_no;
		this.present = present;
		this.lastupdate = lastupdate;
		this.version = version;
	}

	/**
	 * Reads the cursor's current row, so the caller must have moved the cursor onto a valid row
	 * first.
	 */
	public SemInfo(Cursor cursor) {
		id = cursor.getInt(0);
		SemName = cursor.getString(1);
		start_date = cursor.getLong(2);
		end_date = cursor.getLong(3);
		course_no = cursor.getInt(4);
		present = cursor.getFloat(5);
		lastupdate = cursor.getLong(6);
		version = cursor.getInt(7);
	}
	
	public void insertSemInfoinDB(DatabaseHandler db)
	{
		db.insertSemInfo(this);
	}

	public void updateSemInfoinDB(DatabaseHandler db) {
		db.updateSemInfo(this);
	}
}
