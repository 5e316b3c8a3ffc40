package com.lanraren.shaunak.attendancetracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Semester being built or edited: a name, a start, an optional end (null means no end) and its
 * courses with their weekly slots. WritableSem turns it into rows.
 */
public class Sem {

	private ArrayList<Course> courses = new ArrayList<Course>();
	String semname = "";
	private Calendar start, end;

	public void addCourse(Course course) {
		courses.add(course);
	}

	public Course getCourse(int index) {
		return courses.get(index);
	}

	/**
	 * Same rule as Sem1: letters, digits and spaces only.
	 */
	public boolean isNameValid() {
		Pattern p = Pattern.compile("[^a-zA-Z0-9 ]");
		return !p.matcher(semname).find();
	}

	public int getTotalCourses() {
		return courses.size();
	}

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public Calendar getEnd() {
		return end;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public void removeCourse(int k) {
		courses.remove(k);
	}

	public void removeCourse(Course course) {
		courses.remove(course);
	}
}
