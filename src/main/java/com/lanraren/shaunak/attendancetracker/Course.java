/*
 * Holds a course name and its weekly timetable as a list of Structure entries, one per lecture
 * slot giving day of week, start hour and minute. Display strings are built from that list, and
 * the lectures-per-week count is simply its size.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class Course 
{
	final int S_PRESENT = 1, S_ABSENT = 2, S_CANCELLED = 3, S_PENDING = 4;
	ArrayList<Structure> courseStructure; 
	String courseName;
	class Structure
	{
		int dayOfWeek, hour, min, id;
		
		Structure(int dayOfWeek, int hour, int min, int id)
		{
			this.dayOfWeek = dayOfWeek;this.hour = hour;
			this.min = min;this.id = id;
		}
	} 
	public Course() 
	{
		super();
		courseStructure = new ArrayList<Structure>();
	}
	
	public int getLecPerWeek()
	{
		return courseStructure.size();
	}

	public void addLec(int dayOfWeek, int hfrom, int mfrom)
	{
		// The id is the list size at the moment of adding, so ids run 0, 1, 2 and so on. After
		// removeLec they no longer match positions and can repeat: add three slots, remove one,
		// add again, and the id 2 appears twice.
		courseStructure.add(new Structure(dayOfWeek, hfrom, mfrom, courseStructure.size()));
	}

	public String getCourseString()
	{
		return courseName + String.format(Constants.getString(Constants.StringsCourse.perweek), getLecPerWeek());
	}
	
	public String getLecString(int pos)
	{
		String temp = Constants.dayofweekstr(courseStructure.get(pos).dayOfWeek);
		// %02d pads to two digits, so hour 9 and minute 5 give (09:05) after the day name.
		temp +=  "(%02d:%02d)";
		return String.format(temp, courseStructure.get(pos).hour, courseStructure.get(pos).min);
	}

	public void removeLec(int pos)
	{
		courseStructure.remove(pos);
	}
	
	public void setname(String name)
	{
		courseName = name;
	}


}
