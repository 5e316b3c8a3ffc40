/*
 * Marks every pending lecture in ViewPending and checks the course list and counts shrink. When
 * nothing is pending, the activity shows a toast and finishes.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ViewPendingTest extends AppTestBase {

	@Test
	public void markingEveryPendingLectureEmptiesTheListAndCloses() {
		twoWeekSem("Spring");
		ViewPending vp = start(ViewPending.class);
		click(root(vp), "Physics");
		ViewCoursesTest.mark(vp, " ", "Present");
		// Physics had 2 pending: one Present gives 1/2 = 50% with 1 left.
		assertTrue(texts(root(vp)).contains("Pr: 01 ( 50% ) Ab: 00 Pending: 01 Total: 02"));
		ViewCoursesTest.mark(vp, " ", "Absent");
		// Physics has nothing pending left: back to the list, which shows only Maths
		assertFalse(texts(root(vp)).contains("Physics"));
		click(root(vp), "Maths");
		// Cancels all four of Maths's pending lectures, the last ones in the semester.
		for (int i = 0; i < 4; i++)
			ViewCoursesTest.mark(vp, " ", "Cancelled");
		assertEquals("No More Pending Lectures", ShadowToast.getTextOfLatestToast());
		assertTrue(vp.isFinishing());
		assertEquals(0, db().getPendingcount("Spring"));
	}
}
