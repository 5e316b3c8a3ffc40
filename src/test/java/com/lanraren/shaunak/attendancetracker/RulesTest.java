/*
 * Builds semesters directly through Sem, Course and WritableSem rather than through the screens,
 * then checks stored lectures, counts and forecast strings against worked numbers. save turns slot
 * triples into a single course named C and writes it with createFromSem; day(-7) and day(7) sit a
 * week either side of today, as the counts of 8 and 15 show, so several results depend on the
 * current day. Other tests parse hand-written line-based backups and probe the lecture search and
 * the match used when a semester is edited.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The rules the jobs rest on: lecture generation, counts, the defaulter forecast, backup formats. */
public class RulesTest extends AppTestBase {

	/**
	 * Saves a semester with one course, C, whose lectures come from the (day, hour, minute)
	 * triples.
	 */
	static WritableSem save(String name, Calendar start, Calendar end, int... slots) {
		Sem sem = new Sem();
		sem.semname = name;
		sem.setStart(start);
		sem.setEnd(end);
		Course c = new Course();
		c.setname("C");
		for (int i = 0; i < slots.length; i += 3)
			c.addLec(slots[i], slots[i + 1], slots[i + 2]);
		sem.addCourse(c);
		return WritableSem.createFromSem(sem, db());
	}

	/** A slot at 00:01 every day. */
	static final int[] EVERY_DAY = {1, 0, 1, 2, 0, 1, 3, 0, 1, 4, 0, 1, 5, 0, 1, 6, 0, 1, 7, 0, 1};

	@Test
	public void lecturesAreGeneratedThroughTheEndDayOrUpToNow() {
		// Monday 09:00 and Thursday 15:30 over eleven days fall on days 1, 4, 8 and 11 of the
		// month: four lectures.
		WritableSem fixed = save("Fixed", new GregorianCalendar(2024, 0, 1), new GregorianCalendar(2024, 0, 11),
				Calendar.MONDAY, 9, 0, Calendar.THURSDAY, 15, 30);
		String times = "";
		for (Lecture l : db().getLectures("Fixed", "C")) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(l.from);
			times += String.format("%d %02d:%02d,", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			// Each lecture's stored hour matches the hour of its start time.
			assertEquals(c.get(Calendar.HOUR_OF_DAY), l.hour);
		}
		assertEquals("1 09:00,4 15:30,8 09:00,11 15:30,", times);
		// All four lectures are past and unmarked, so all four are pending.
		assertEquals(4, fixed.courseInfoArray.get(0).pending);

		// With no end date, lectures run up to now: a 00:01 slot each day from a week ago gives 8,
		// today's included.
		WritableSem open = save("Open", day(-7), null, EVERY_DAY);
		assertEquals(8, db().getLectures("Open", "C").size());
		assertEquals(8, open.courseInfoArray.get(0).pending);
		// With the end a week ahead, all 15 days get a lecture, but only the 8 already held are
		// pending.
		WritableSem future = save("Future", day(-7), day(7), EVERY_DAY);
		assertEquals(15, db().getLectures("Future", "C").size());
		assertEquals(8, future.courseInfoArray.get(0).pending);
	}

	@Test
	public void countsAndAttendanceFollowTheStatuses() {
		WritableSem ws = save("S", day(-7), day(7), EVERY_DAY);
		LectureArray la = ws.lectures.get(0);
		// Indices 0 to 7 are held lectures and index 8 is tomorrow's: three with status 1, two
		// with 2 (one of them the future one), one with 3 and three with 0.
		int[] statuses = {1, 1, 1, 2, 3, 0, 0, 0, 2};
		for (int i = 0; i < statuses.length; i++)
			la.get(i).updateStatusInDB(db(), statuses[i]);
		CourseInfo ci = ws.courseInfoArray.get(0);
		ci.updateStatusFromDB(db());
		// the marked future lecture counts as absent; unmarked future ones are not pending
		assertEquals("Pr: 03 ( 37% ) Ab: 02 Pending: 03 Total: 14", ci.getAttendanceString());
		// marked and unmarked again, as the widget counts it: pending once more
		la.get(5).updateStatusInDB(db(), 1, ws);
		la.get(5).updateStatusInDB(db(), 0, ws);
		assertEquals("Pr: 03 ( 37% ) Ab: 02 Pending: 03 Total: 14", ci.getAttendanceString());
		SemInfo si = db().getSemInfo("S");
		// Recomputes the semester summary at the given time; with one course it matches that
		// course's 37.5.
		db().updateSemStatusFromDB(si, Calendar.getInstance());
		assertEquals(37.5f, si.present, 0.001);
		assertEquals(3, db().getPendingcount("S"));
	}

	@Test
	public void defaulterForecastPerMode() {
		// defper is a static field shared by every user of Settings, so it is set here before the
		// forecasts are computed.
		Settings.defper = 75;
		// A pending lecture comes first: with one pending, the forecast only asks to fill it in.
		assertEquals("Please fill the pending attendance!", course(5, 0, 0, 1, 6).getDefaulterInfoString(4));
		// 9 of 10 is 90%; two more absences give 9 / 12 = 75%.
		assertEquals("You already have 75% attendance. You can be absent for 2 more lectures!", course(9, 1, 0, 0, 10).getDefaulterInfoString(4));
		// 6 of 10 is 60%; attending 6 more gives 12 / 16 = 75%.
		assertEquals("You need to attend 6 more lectures to make 75% attendance!", course(6, 4, 0, 0, 10).getDefaulterInfoString(2));
		// a fixed total: only the lectures not yet held can still count
		assertEquals(String.format("You already have enough attendance to make overall 75%% attendance! You need not attend any more! If you sit for all the remaining lectures, you will have %.2f%% attendance!", 90f),
				course(16, 2, 0, 0, 20).getDefaulterInfoString(3));
		// 25 less 5 cancelled leaves 20 counted, 15 held and 5 remaining; sitting 2 of them gives
		// 15 / 20 = 75%.
		assertEquals("You need to sit 2 lectures out of the remaining 5 to have an overall 75% attendance", course(13, 2, 5, 0, 25).getDefaulterInfoString(3));
		// 8 held leaves 12; attending all gives 14 / 20 = 70%, short of 75%.
		assertEquals(String.format("You cannot make overall 75%% attendance! If you sit for all the remaining lectures, you will have %.2f%% attendance!", 70f),
				course(2, 6, 0, 0, 20).getDefaulterInfoString(1));
	}

	private static CourseInfo course(int present, int absent, int cancelled, int pending, int total) {
		return new CourseInfo(-1, "C", "S", 1, present, absent, cancelled, pending, total);
	}

	@Test
	public void olderLineBasedBackupWithSlotsRestoresAsAnOpenSemesterCaughtUpToNow() throws Exception {
		// t is a Monday at 09:00 and week is seven days in milliseconds.
		long t = new GregorianCalendar(2024, 0, 1, 9, 0).getTimeInMillis(), week = 7 * 86400000L;
		File f = File.createTempFile("Old", ".bak");
		// name, courses, marker 2 and the last update, then slots, the name, lectures and their statuses
		Files.write(f.toPath(), ("Old\n1\n2\n" + (t + week + 60000) + "\n1\n2\n9\n0\nMaths\n2\n" + t + "\n1\n" + (t + week) + "\n2\n").getBytes());
		SemInfo si = WritableSem.restoreFromFiletoDB(f, db());
		// Marker 2 comes back as version 2.
		assertEquals(2, si.version);
		CourseStructure cs = db().getCourseStruct("Old", "Maths").get(0);
		// Slot day 2 equals Calendar.MONDAY, the day of the stored lectures.
		assertEquals("Maths 2 9:0", cs.courseName + " " + cs.day + " " + cs.hour + ":" + cs.min);
		LectureArray la = db().getLectures("Old", "Maths");
		assertEquals(1, la.get(0).status);
		assertEquals(2, la.get(1).status);
		// every Monday 09:00 since, across the New Years in between
		Calendar monday = new GregorianCalendar(2024, 0, 15, 9, 0);
		// The two restored lectures, then one per Monday from the third week on, counted up to
		// now.
		int mondays = 2;
		for (; monday.getTimeInMillis() <= System.currentTimeMillis(); monday.add(Calendar.DAY_OF_YEAR, 7))
			mondays++;
		assertEquals(mondays, la.size());

		// version 1 (marker 1) has no slots: nothing of it can match an edited semester's lecture
		Files.write(f.toPath(), ("Older\n1\n1\nMaths\n1\n" + t + "\n1\n").getBytes());
		WritableSem.restoreFromFiletoDB(f, db());
		// -1 is getStatusIfPresent's not-found result, as in the edit test below.
		assertEquals(-1, WritableSem.createFromDB("Older", db()).getStatusIfPresent(new Lecture(-1, "Maths", "Older", t, 0, 2, 9, 0)));
	}

	@Test
	public void aBackwardSearchFindsThePendingLectureJustBehindAndAnEmptyCourseHasNone() {
		WritableSem ws = save("S", day(-7), day(7), EVERY_DAY);
		LectureArray la = ws.lectures.get(0);
		// Every held lecture except index 3 is marked, leaving it the only pending one.
		for (int i = 0; i < 8; i++)
			if (i != 3)
				la.get(i).updateStatusInDB(db(), 1);
		// the only pending lecture, just behind the start of a backward search
		assertEquals(la.get(3), la.getNextPendingLecture(2, true));
		// a course with no lectures yet
		LectureArray none = new LectureArray(0);
		// On an empty array the index form gives -1 and the lecture form gives null.
		assertEquals(-1, none.getNextPendingLectureIndex(0));
		assertEquals(null, none.getNextPendingLecture(0));
	}

	@Test
	public void anEditKeepsTheStatusOfALectureStampedWithSeconds() {
		WritableSem ws = save("S", new GregorianCalendar(2024, 0, 1), new GregorianCalendar(2024, 0, 8), Calendar.MONDAY, 14, 0);
		Lecture old = ws.lectures.get(0).get(0);
		// The stored start is moved 42 seconds later and given status 1.
		old.from += 42000;
		old.status = 1;
		Lecture same = new Lecture(-1, "C", "S", old.from - 42000, 0, Calendar.MONDAY, 14, 0);
		// A lecture 42 seconds off the stored one still matches and returns its status.
		assertEquals(1, ws.getStatusIfPresent(same));
		same.from += 60000;
		// A whole minute off finds nothing.
		assertEquals(-1, ws.getStatusIfPresent(same));
	}
}
