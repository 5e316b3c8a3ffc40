/*
 * Holds a course's weekly lecture slots, each a CourseStructure with day, hour and min, and turns
 * them into concrete lecture times for a given date. It can also save every slot to the database,
 * one slot at a time. Each time query reads the day of week from the Calendar it is given and
 * keeps only the slots on that day. For each kept slot it returns a clone of that Calendar with
 * the hour and minute replaced, so the date, seconds and milliseconds carry over from the input.
 * The query methods differ only in which slots they keep relative to the input's time of day.
 */
package com.lanraren.shaunak.attendancetracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CourseStructureArray extends ArrayList<CourseStructure> {

	private static final long serialVersionUID = -2820859434446171108L;

	public CourseStructureArray(int initialCapacity) {
		super(initialCapacity);
	}

	public CourseStructureArray(List<CourseStructure> asList) {
		super(asList);
	}

	public void insertFullCourseStructureinDB(DatabaseHandler db) {
		for (CourseStructure cs : this) {
			cs.insertCourseStructureinDB(db);
		}
	}

	/**
	 * Scans forward from startindex and returns the first matching position, or -1 if there is
	 * none. Calling it again with the found index plus one walks through every slot for that day.
	 */
	public int getIndex(int dayOfWeek, int startindex) {
		for (; startindex < size(); startindex++) {
			if (get(startindex).day == dayOfWeek)
				return startindex;
		}
		return -1;
	}

	public ArrayList<Calendar> getLecTimes(Calendar cal) {
		int day = cal.get(Calendar.DAY_OF_WEEK);
		ArrayList<Calendar> cal1 = new ArrayList<Calendar>();
		for (int i = 0; i < size(); i++) {
			if (get(i).day == day) {
				Calendar cal2 = (Calendar) cal.clone();
				cal2.set(Calendar.HOUR_OF_DAY, get(i).hour);
				cal2.set(Calendar.MINUTE, get(i).min);
				cal1.add(cal2);

			}
		}
		return cal1;
	}

	/**
	 * Keeps only slots strictly after the input minute of the day. At 10:00 (600 minutes), a 10:00
	 * slot is left out and an 11:30 slot (690) is kept.
	 */
	public ArrayList<Calendar> getRemainingLecTimes(Calendar cal) {
		int day = cal.get(Calendar.DAY_OF_WEEK);
		int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		ArrayList<Calendar> cal1 = new ArrayList<Calendar>();
		for (int i = 0; i < size(); i++) {
			if (get(i).day == day) {
				if (time < get(i).hour * 60 + get(i).min) {
					Calendar cal2 = (Calendar) cal.clone();
					cal2.set(Calendar.HOUR_OF_DAY, get(i).hour);
					cal2.set(Calendar.MINUTE, get(i).min);
					cal1.add(cal2);
				}
			}
		}
		return cal1;
	}

	/**
	 * Keeps slots at or before the input time, so a 10:00 slot at exactly 10:00 is included.
	 * Together with getRemainingLecTimes this splits the day's slots with no overlap.
	 */
	public ArrayList<Calendar> getUptoLecTimes(Calendar cal) {
		int day = cal.get(Calendar.DAY_OF_WEEK);
		int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		ArrayList<Calendar> cal1 = new ArrayList<Calendar>();
		for (int i = 0; i < size(); i++) {
			if (get(i).day == day) {
				if (time >= get(i).hour * 60 + get(i).min) {
					Calendar cal2 = (Calendar) cal.clone();
					cal2.set(Calendar.HOUR_OF_DAY, get(i).hour);
					cal2.set(Calendar.MINUTE, get(i).min);
					cal1.add(cal2);
				}
			}
		}
		return cal1;
	}

	/**
	 * Keeps slots in the half-open range (time1, time2]. Only the time of day of lastupdate1 is
	 * used, and the day comes from cal. With lastupdate1 at 09:00 and cal at 11:00, a 09:00 slot
	 * is left out while 10:00 and 11:00 are kept. When time1 is at or after time2 the list is
	 * empty.
	 */
	public ArrayList<Calendar> getBetweenLecTimes(Calendar lastupdate1, Calendar cal) {
		int day = cal.get(Calendar.DAY_OF_WEEK);
		int time1 = lastupdate1.get(Calendar.HOUR_OF_DAY) * 60 + lastupdate1.get(Calendar.MINUTE);
		int time2 = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		ArrayList<Calendar> cal1 = new ArrayList<Calendar>();
		for (int i = 0; i < size(); i++) {
			if (get(i).day == day) {
				if (time2 >= get(i).hour * 60 + get(i).min) {
					if (time1 < get(i).hour * 60 + get(i).min) {
						Calendar cal2 = (Calendar) cal.clone();
						cal2.set(Calendar.HOUR_OF_DAY, get(i).hour);
						cal2.set(Calendar.MINUTE, get(i).min);
						cal1.add(cal2);
					}
				}
			}
		}
		return cal1;
	}

}
