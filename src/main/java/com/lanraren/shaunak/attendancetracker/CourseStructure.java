/*
 * One weekly lecture slot of a named course in a named semester, with day, start hour and minute.
 * It is built from values or a database row and stored through
 * DatabaseHandler.insertCourseStructure.
 */
package com.lanraren.shaunak.attendancetracker;

import android.database.Cursor;

public class CourseStructure {
	int id;
	public CourseStructure(int id, String courseName, String parentsem,
			int day, int hour, int min) {
		this.id = id;
		this.courseName = courseName;
		this.parentsem = parentsem;
		this.day = day;
		this.hour = hour;
		this.min = min;
	}
	/**
	 * Columns are read by position 0 to 5: id, course name, semester, day, hour, minute.
	 */
	public CourseStructure(Cursor c) {
		this.id = c.getInt(0);
		this.courseName = c.getString(1);
		this.parentsem = c.getString(2);
		this.day = c.getInt(3);
		this.hour = c.getInt(4);
		this.min = c.getInt(5);
	}
	String parentsem;
	public String courseName;
	int day;
	public int hour, min;
	public void insertCourseStructureinDB(DatabaseHandler db) {
		db.insertCourseStructure(this);
	}

}
