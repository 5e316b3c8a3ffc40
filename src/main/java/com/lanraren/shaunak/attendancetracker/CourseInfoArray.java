/*
 * An ArrayList of CourseInfo with helpers that insert every element through DatabaseHandler and
 * find the course a Lecture belongs to.
 */
package com.lanraren.shaunak.attendancetracker;

import android.util.Log;

import java.util.ArrayList;

public class CourseInfoArray extends ArrayList<CourseInfo> {

	/**
	 * Array with CourseInfo objects. Contains helper functions
	 */
	private static final long serialVersionUID = 6215815225516662647L;

	public CourseInfoArray(int initialCapacity) {
		super(initialCapacity);
	}

	public void insertAllCourseInfoinDB(DatabaseHandler db)
	{
		for(CourseInfo ci : this) 
			ci.insertIntoDB(db);
	}

	/**
	 * Linear search that must match both semester name and course name exactly, logging each pair
	 * compared. The first match wins, and null means no course in the list matches.
	 */
	public CourseInfo getCourseInfoFromLecture(Lecture lec)
	{
		Log.d("Cname", lec.courseName);
		Log.d("Sname", lec.parentsem);
		for(CourseInfo ci : this) {
			Log.d("Cname1", ci.courseName);
			Log.d("Sname1", ci.parentsem);
			if(ci.parentsem.contentEquals(lec.parentsem) && ci.courseName.contentEquals(lec.courseName))
				return ci;				
		}
		return null;
	}

}
