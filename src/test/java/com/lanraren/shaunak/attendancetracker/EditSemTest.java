/*
 * Runs the semester editor from start to end: adds a Friday slot to Maths, removes Physics, adds
 * Chemistry, saves and checks the rebuilt lectures in the database. A second test checks the
 * timetable text on the main screen.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EditSemTest extends AppTestBase {

	@Test
	public void editingAddsChangesAndRemovesCoursesAndKeepsMarkedLectures() throws Exception {
		// ends in two weeks: the save must not fill today to the end a second time
		WritableSem ws = twoWeekSem("Spring", day(13));
		// The Maths lectures from before the edit, used later to check that their marked statuses
		// survive the rebuild.
		LectureArray before = ws.lectures.get(0);
		// Statuses alternate between 1 and 2 by position, so a lecture kept at the wrong position
		// fails the check below.
		for (int i = 0; i < before.size(); i++)
			before.get(i).updateStatusInDB(db(), 1 + i % 2);

		EditSem es = start(EditSem.class);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, es.textnocourse.getLayoutParams().height);
		// On opening, EditSem shows the semester summary, which must list the Physics slot.
		assertTrue(texts(root(dialog())).contains("Tuesday(14:00)"));
		click(root(dialog()), "OK");

		click(root(es), "1: Maths");
		click(root(es), "Edit");
		EditCourse ec = (EditCourse) child(es);
		addSlotSaveAndBack(es, ec, Calendar.FRIDAY, 16, 0);

		click(root(es), "2: Physics");
		click(root(es), "Remove");

		click(root(es), "Add Courses");
		ec = (EditCourse) child(es);
		ec.tvcourse.setText("Chemistry");
		addSlotSaveAndBack(es, ec, Calendar.WEDNESDAY, 8, 15);
		// Maths now has three weekly slots; Physics is gone, so Chemistry moves up to number 2.
		assertTrue(texts(root(es)), texts(root(es)).contains("1: Maths (3/week)") && texts(root(es)).contains("2: Chemistry (1/week)"));

		click(root(es), "Save/Edit");
		es.onBackPressed();
		click(root(dialog()), "OK");
		// The dialogs counted so far, so the wait below can tell when the rebuild's dialog has
		// appeared.
		int shown = ShadowDialog.getShownDialogs().size();
		// the save, then the rebuild it starts
		until(() -> es.isFinishing() && ShadowDialog.getShownDialogs().size() > shown && !dialog().isShowing());

		LectureArray maths = db().getLectures("Spring", "Maths");
		// The semester runs from day -14 to day 13, which is 28 days or four weeks; three weekly
		// slots give 3 × 4 = 12 Maths lectures.
		assertEquals(12, maths.size());
		int kept = 0;
		for (Lecture l : maths)
			for (int i = 0; i < before.size(); i++)
				if (l.from == before.get(i).from) {
					assertEquals(1 + i % 2, l.status);
					kept++;
				}
		// Before the edit Maths had two slots over four weeks, 2 × 4 = 8 lectures, and every one
		// is found again by its start time with its status.
		assertEquals(8, kept);
		// One Wednesday slot over the four weeks gives 4 Chemistry lectures.
		assertEquals(4, db().getLectures("Spring", "Chemistry").size());
		// the main screen hears of the rebuilt semester with its pending count
		assertTrue(MainActivity.pending > 0);
		assertEquals(db().getPendingcount("Spring"), MainActivity.pending);
		assertNull(db().getCourseStruct("Spring", "Physics"));
	}

	private static void addSlotSaveAndBack(EditSem es, EditCourse ec, int day, int hour, int minute) {
		// The radio group's button ids are the Calendar day constants, so checking a day constant
		// selects that day.
		ec.rg.check(day);
		ec.tvfromtime.performClick();
		pickTime(hour, minute);
		click(root(ec), "Add");
		click(root(ec), "Save/Edit");
		ec.onBackPressed();
		// EditCourse was started for a result, so its result is passed back to EditSem before the
		// next step.
		returnTo(es, ec);
	}

	@Test
	public void timetableListsEachCourseWithItsSlots() {
		twoWeekSem("Spring");
		MainActivity main = start(MainActivity.class);
		// The button is enabled only once the main screen has finished loading the semester, so
		// the test waits for it.
		until(() -> find(root(main), "View Timetable").isEnabled());
		click(root(main), "View Timetable");
		String shown = texts(root(dialog()));
		// The summary lists each course's slots, each indented by four spaces, under its numbered
		// line.
		assertTrue(shown, shown.contains("Maths (2/week)\n    Monday(09:00)\n    Thursday(15:00)\n2: Physics (1/week)\n    Tuesday(14:00)"));
	}
}
