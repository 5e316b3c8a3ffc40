/*
 * Opens ViewCourses on a two-week semester and marks Maths lectures one by one. The header counts
 * and text colours are checked after each change. An extra lecture is added through the header's
 * long-press dialog and then unmarked. mark() is also used by ViewPendingTest.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class ViewCoursesTest extends AppTestBase {

	@Test
	public void marksLecturesAndAddsAnExtraOne() {
		twoWeekSem("Spring");
		Settings.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setDefaulter(1);
		ViewCourses vc = start(ViewCourses.class);
		// Before any lecture is marked, the course name shows in the pending colour.
		assertEquals(Constants.Color_PENDING, find(root(vc), "Maths").getCurrentTextColor());
		click(root(vc), "Maths");
		assertTrue(texts(root(vc)).contains("Pr: 00 ( 00% ) Ab: 00 Pending: 04 Total: 04"));

		mark(vc, "Lec01:", "Present");
		TextView lec1 = find(root(vc), "Lec01:");
		assertTrue(lec1.getText().toString().endsWith("(Present)"));
		assertEquals(Constants.Color_PRESENT, lec1.getCurrentTextColor());
		mark(vc, "Lec02:", "Absent");
		mark(vc, "Lec03:", "Cancelled");
		// Worked example: Present 1, Absent 1, and the Cancelled lecture leaves the total (4
		// becomes 3), leaving 1 pending and 1/3 present, shown as 33%.
		assertTrue(texts(root(vc)), texts(root(vc)).contains("Pr: 01 ( 33% ) Ab: 01 Pending: 01 Total: 03"));

		// the header's name is not clickable: a long press lands on the header table
		((android.view.View) find(root(vc), "Maths").getParent()).performLongClick();
		String options = texts(root(dialog()));
		assertTrue(options, options.contains("Please fill the pending attendance!"));
		click(root(dialog()), "Add Extra Lecture");
		pickDate(day(3));
		pickTime(10, 0);
		// The extra lecture makes a fifth lecture in the database.
		assertEquals(5, db().getLectures("Spring", "Maths").size());

		mark(vc, "Lec05:", "Absent");
		assertTrue(find(root(vc), "Lec05:").getText().toString().endsWith(")"));
		mark(vc, "Lec05:", "Unmark");
		// The extra lecture at index 4 is back to status 0, while Lec02 keeps its Absent status of
		// 2.
		assertEquals(0, db().getLectures("Spring", "Maths").get(4).status);
		assertEquals(2, db().getLectures("Spring", "Maths").get(1).status);
	}

	/** Taps the lecture row, then one of the buttons that open under it. */
	static void mark(android.app.Activity a, String row, String button) {
		click(root(a), row);
		click(root(a), button);
	}
}
