/*
 * Seeds data in the two formats an older version used, the "MyPrefs" shared preferences and a .sem
 * text file under AttendanceTracker/Current on external storage. It then runs a first start and
 * checks that both semesters were moved into the database. The move is checked once the language
 * choice has led to HelpActivity.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class UpgradeTest extends AppTestBase {

	@Test
	public void firstRunMovesTheOlderVersionsDataIntoTheDatabase() throws Exception {
		// h is one hour in milliseconds. The Maths lectures fall 9 hours and 177 hours (one week
		// plus 9 hours) after the semester start, and carry statuses 1 and 2.
		long t = NewSemTest.START.getTimeInMillis(), h = 3600000;
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// Holds one semester, "Old Sem", with one course, Maths. The course has one weekly slot
		// and two recorded lectures.
		sp.edit().putString("semname", "Old Sem").putInt("total", 1).putInt("semmode", 2).putLong("lastupdated", t + 9 * h)
				.putString("Name00", "Maths").putInt("LecPerWeek00", 1)
				.putInt("LecDay0000", 2).putInt("LecHourFrom0000", 9).putInt("LecMinFrom0000", 0)
				.putInt("LecCount00", 2).putLong("LecFrom00000", t + 9 * h).putInt("LecStatus00000", 1)
				.putLong("LecFrom00001", t + 177 * h).putInt("LecStatus00001", 2).commit();
		// Reports external storage as mounted, so the directory below resolves under a usable
		// external storage root.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File current = new File(Environment.getExternalStorageDirectory(), "AttendanceTracker/Current");
		current.mkdirs();
		// name, two skipped lines, 2 courses, mode 1, then each course: name, lectures, time/status pairs
		Files.write(new File(current, "lab.sem").toPath(), ("Lab\n3\n4\n2\n1\nChem\n1\n" + t + "\n3\nBio\n2\n"
				+ t + "\n1\n" + (t + h) + "\n2\n").getBytes());

		// The same launcher path as a real first start; the migration has happened by the time
		// HelpActivity is reached.
		Activity splash = StartTest.launch();
		until(() -> dialog() != null && dialog().isShowing());
		click(root(dialog()), "English");
		assertTrue(next(splash) instanceof HelpActivity);

		// Expects two semesters, "Old Sem" from the preferences and "Lab" from the file; the
		// preferences semester becomes the current one.
		assertEquals(2, db().getAllSemInfo().size());
		assertEquals("Old Sem", Settings.currentSemname);
		LectureArray maths = db().getLectures("Old Sem", "Maths");
		assertEquals(1, maths.get(0).status);
		assertEquals(2, maths.get(1).status);
		// The single weekly slot in the preferences becomes a course structure of size 1.
		assertEquals(1, db().getCourseStruct("Old Sem", "Maths").size());
		assertEquals(2, db().getAllCourseInfoForSem("Lab").size());
		// Chem's only lecture keeps its status 3 and Bio's second lecture its status 2, matching
		// the time/status pairs in the file.
		assertEquals(3, db().getLectures("Lab", "Chem").get(0).status);
		assertEquals(2, db().getLectures("Lab", "Bio").get(1).status);
	}
}
