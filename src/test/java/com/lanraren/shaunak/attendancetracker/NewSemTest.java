/*
 * Walks the new-semester and new-course screens as a user would: typing fields, picking dates and
 * times, pressing save, then checking the stored lectures and each validation toast. addCourse
 * opens a course screen from a semester screen and returns to it, so it can be called several
 * times before the semester is saved. assertSaveSays presses save and compares the latest toast.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewSemTest extends AppTestBase {

	/**
	 * START falls on a Monday and END thirteen days later, giving two full weeks;
	 * eachCheckShowsItsMessage swaps them to put the end before the start.
	 */
	static final Calendar START = new java.util.GregorianCalendar(2024, Calendar.JANUARY, 1);
	static final Calendar END = new java.util.GregorianCalendar(2024, Calendar.JANUARY, 14);

	@Test
	public void newSemesterWithTwoCoursesIsSavedWithEveryLectureUpToItsEnd() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(root(main), "New Sem");
		NewSem ns = (NewSem) child(main);
		// Before any course is added, the course label wraps its content.
		assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ns.textnocourse.getLayoutParams().height);
		ns.semname.setText("Winter");
		ns.semstart.performClick();
		pickDate(START);
		ns.semend.performClick();
		pickDate(END);
		// Monday 09:00 and Thursday 11:00 give two lectures a week, so four over the two weeks, as
		// checked at the end.
		addCourse(ns, "Maths", Calendar.MONDAY, 9, 0, Calendar.THURSDAY, 11, 0);
		// One Tuesday slot gives two Physics lectures in the span.
		addCourse(ns, "Physics", Calendar.TUESDAY, 14, 0);
		assertTrue(texts(root(ns)).contains("Courses(2):"));
		click(root(ns), "Save/Edit");
		// Back after saving brings up the summary dialog instead of leaving the screen directly.
		ns.onBackPressed();
		Dialog summary = dialog();
		String shown = texts(root(summary));
		assertTrue(shown, shown.contains("Maths (2/week)") && shown.contains("Thursday(11:00)") && shown.contains("Mon, Jan 01, 2024"));
		click(root(summary), "OK");
		until(ns::isFinishing);
		// main is resumed from ns only after ns has finished; the wait below gives its screen time
		// to show the new semester.
		returnTo(main, ns);
		until(() -> texts(root(main)).contains("Winter"));
		String main1 = texts(root(main));
		// Six pending is four Maths plus two Physics lectures, all of them already past.
		assertTrue(main1, main1.contains("Courses: 2") && main1.contains("View Pending(6)"));
		assertEquals(4, db().getLectures("Winter", "Maths").size());
		assertEquals(2, db().getLectures("Winter", "Physics").size());
	}

	/** NewCourse from NewSem's "Add Courses": name, slots (day, hour, minute triples), save, back. */
	static void addCourse(Activity sem, String name, int... slots) throws Exception {
		click(root(sem), "Add Courses");
		NewCourse nc = (NewCourse) child(sem);
		nc.tvcourse.setText(name);
		// Slots come as (day, hour, minute) triples, so the loop steps by three and slots.length
		// must be a multiple of three.
		for (int i = 0; i < slots.length; i += 3) {
			// The Calendar day constant is also the id of the radio button to check.
			nc.rg.check(slots[i]);
			nc.tvfromtime.performClick();
			pickTime(slots[i + 1], slots[i + 2]);
			click(root(nc), "Add");
		}
		click(root(nc), "Save/Edit");
		nc.onBackPressed();
		returnTo(sem, nc);
	}

	@Test
	public void eachCheckShowsItsMessage() throws Exception {
		NewSem ns = start(NewSem.class);
		// The checks are met in order, and each step fixes the previous problem so the next
		// message can show.
		assertSaveSays(ns, "Start Date not set");
		ns.semstart.performClick();
		pickDate(END);
		ns.semend.performClick();
		pickDate(START);
		assertSaveSays(ns, "Date not set properly");
		// A long click on the end date leaves the semester with no end date, which passes the date
		// check.
		ns.semend.performLongClick();
		assertSaveSays(ns, "Enter atleast 1 course");
		addCourse(ns, "Maths", Calendar.MONDAY, 9, 0);
		assertSaveSays(ns, "Enter semname");
		ns.semname.setText("Sem-1");
		// The hyphen fails the alphanumeric check.
		assertSaveSays(ns, "Semester Name Contains non AlphaNumeric Characters. Please Change the name.");
		// A saved semester with that name triggers the duplicate-name check.
		twoWeekSem("Taken");
		ns.semname.setText("Taken");
		assertSaveSays(ns, "Another sem with a similar name exists. Please change the name");

		click(root(ns), "Add Courses");
		NewCourse nc = (NewCourse) child(ns);
		click(root(nc), "Add");
		assertEquals("Time not set", ShadowToast.getTextOfLatestToast());
		click(root(nc), "Save/Edit");
		assertEquals("Enter Course Name", ShadowToast.getTextOfLatestToast());
		nc.tvcourse.setText("Lab");
		click(root(nc), "Save/Edit");
		assertEquals("Enter atleast 1 Lecture", ShadowToast.getTextOfLatestToast());
		// Adds the same 10:30 time twice without changing the day, so saving reports duplicates.
		for (int i = 0; i < 2; i++) {
			nc.tvfromtime.performClick();
			pickTime(10, 30);
			click(root(nc), "Add");
		}
		click(root(nc), "Save/Edit");
		assertEquals("Error: Duplicate Entries", ShadowToast.getTextOfLatestToast());
	}

	private static void assertSaveSays(NewSem ns, String message) {
		click(root(ns), "Save/Edit");
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}
}
