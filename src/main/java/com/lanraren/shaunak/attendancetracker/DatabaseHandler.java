/*
 * A single shared SQLite helper stores semesters, courses, weekly course slots, individual
 * lectures and contacts in five tables. The tables are linked by semester-name and course-name
 * text columns rather than by ids. Lecture rows drive the attendance figures: updateCourseInfo and
 * updateCourseStatusFromDB recount a course's lectures into its courses row, and
 * updateSemStatusFromDB then sums the courses rows into the semester percentage. Course counts
 * therefore have to be refreshed before a semester total reflects new lecture statuses. In the
 * counting switches, status 1 counts as present, 2 as absent, 3 as cancelled, and 0 counts as
 * pending once its start time has passed.
 */
package com.lanraren.shaunak.attendancetracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseHandler extends SQLiteOpenHelper {
	private static DatabaseHandler instance = null;
	private static final String DATABASE_NAME = "ATDB.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Reuses the cached helper unless its writable database reports closed, in which case a fresh
	 * helper replaces it. The constructor passes the application context, so the static instance
	 * does not keep an Activity reachable.
	 */
	public static DatabaseHandler getInstance(Context context) {
		if (instance == null || !instance.getWritableDatabase().isOpen())
			instance = new DatabaseHandler(context);
		return instance;
	}

	private DatabaseHandler(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE 'SEMS' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'sem_name'  TEXT  NOT NULL, 'start_date'  INTEGER,'end_date'  INTEGER,'courses'  INTEGER,'present'  REAL,'lastupdate' INTEGER,'version' INTEGER);");
		db.execSQL("CREATE TABLE 'courses' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'coursename'  TEXT NOT NULL,'parentsem'  TEXT,'lecperweek'  INTEGER,'present'  INTEGER,'absent'  INTEGER,'cancelled'  INTEGER,'pending'  INTEGER,'total'  INTEGER);");
		db.execSQL("CREATE TABLE 'coursestruct' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'coursename'  TEXT,'parentsem'  TEXT,'day'  INTEGER,'hour'  INTEGER,'min'  INTEGER);");
		db.execSQL("CREATE TABLE 'lectures' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'coursename'  TEXT,'parentsem'  TEXT,'start'  INTEGER,'status' INTEGER,'day' INTEGER,'hour' INTEGER,'min' INTEGER);");
		db.execSQL("CREATE TABLE 'contacts' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'name'  TEXT,'email'  TEXT,'contid'  TEXT);");
	}

	/**
	 * Runs the same CREATE statements as onCreate without dropping the existing tables first.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * First recounts every course of the semester from its lectures so that the pending column is
	 * current, then sums that column. When the semester has no courses, getAllCourseInfoForSem
	 * returns null and the recount is skipped.
	 */
	public int getPendingcount(String semname) {
		SQLiteDatabase db = getWritableDatabase();
		CourseInfoArray CIA = getAllCourseInfoForSem(semname);
		if (CIA != null) {
			for (CourseInfo ci : CIA) {
				ci.updateStatusFromDB(this);
			}
		}
		Cursor cursor = db.rawQuery("SELECT sum(pending) FROM courses WHERE parentsem=?", new String[]{String.valueOf(semname)});
		cursor.moveToFirst();
		int pending = cursor.getInt(0);
		cursor.close();
		return pending;
	}

	/**
	 * Replaces the whole contacts table. The three lists are parallel by position and their length
	 * is taken from email, so name and id must be at least as long.
	 */
	public void updateContacts(ArrayList<String> email, ArrayList<String> name, ArrayList<String> id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM 'contacts'");
		for (int i = 0; i < email.size(); ++i) {
			db.execSQL("INSERT INTO 'contacts' (name,email,contid) VALUES (?,?,?)", new Object[]{name.get(i), email.get(i), id.get(i)});
		}
	}

	/**
	 * Recomputes one course's counts from its lecture rows. total counts every row, including
	 * future lectures with status 0, so it can exceed the sum of the other four. For example, 2
	 * present, 1 absent, 1 past status-0 and 1 future status-0 lecture give present 2, absent 1,
	 * cancelled 0, pending 1 and total 5.
	 */
	public void updateCourseInfo(String semname, String coursename) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT start,status FROM 'lectures' WHERE (parentsem=? and coursename=?)", new String[]{String.valueOf(semname), String.valueOf(coursename)});
		if (cursor.moveToFirst()) {
			int present = 0;
			int absent = 0;
			int cancelled = 0;
			int pending = 0;
			int total = cursor.getCount();
			do {
				switch (cursor.getInt(1)) {
					case 0:
						if (cursor.getLong(0) < Calendar.getInstance().getTimeInMillis())
							pending++;
						break;
					case 1:
						present++;
						break;
					case 2:
						absent++;
						break;
					case 3:
						cancelled++;
						break;
				}
			} while (cursor.moveToNext());
			// The integer counts are formatted into the SQL text, while course and semester names
			// go in as bound arguments. When a course has no lectures, this write is skipped and
			// its old counts stay in place.
			db.execSQL(String.format("UPDATE 'courses' SET present=%d,absent=%d,cancelled=%d,pending=%d,total=%d WHERE coursename=? AND parentsem=?", present, absent, cancelled, pending, total), new Object[]{coursename, semname});
		}
		cursor.close();

	}

	/**
	 * Matches the lecture by semester, course and start millis, so every lecture of that course
	 * with the same start gets the new status.
	 */
	public void updateLecStatus(Lecture lec) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(String.format("UPDATE 'lectures' SET status=%d WHERE parentsem=? AND coursename=? AND start=%d", lec.status, lec.from), new Object[]{lec.parentsem, lec.courseName});
	}

	public void insertLec(Lecture lec) {
		SQLiteDatabase db = this.getWritableDatabase();
		Log.d("CnameIns", lec.courseName);
		Log.d("SnameIns", lec.parentsem);
		db.execSQL(String.format("INSERT INTO 'lectures' (coursename,parentsem,start,status,day,hour,min)" + "VALUES (?,?,%d,%d,%d,%d,%d)", lec.from, lec.status, lec.day, lec.hour, lec.min), new Object[]{lec.courseName, lec.parentsem});

	}

	public void insertCourseInfo(CourseInfo ci) {
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL(String.format("INSERT INTO 'courses' (coursename,parentsem,lecperweek,present,absent,cancelled,pending,total)" + "VALUES (?,?,%d,%d,%d,%d,%d,%d)", ci.lecperweek, ci.present, ci.absent, ci.cancelled, ci.pending, ci.total), new Object[]{ci.courseName, ci.parentsem});

	}

	public void updateCourseInfo(CourseInfo ci) {
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL(String.format("UPDATE 'courses' SET present=%d,absent=%d,cancelled=%d,pending=%d,total=%d WHERE coursename=? AND parentsem=?", ci.present, ci.absent, ci.cancelled, ci.pending, ci.total), new Object[]{ci.courseName, ci.parentsem});

	}

	/**
	 * Writes one weekly slot. CourseStructureArray.insertFullCourseStructureinDB reaches the
	 * database through CourseStructure one slot at a time.
	 */
	public void insertCourseStructure(CourseStructure cs) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(String.format("INSERT INTO 'coursestruct' (coursename,parentsem,day,hour,min)" + "VALUES (?,?,%d,%d,%d)", cs.day, cs.hour, cs.min), new Object[]{cs.courseName, cs.parentsem});
	}

	public void insertSemInfo(SemInfo si) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The numeric fields are formatted with %d, while present is bound as an argument together
		// with the semester name, because %d cannot format a floating-point value.
		db.execSQL(String.format("INSERT INTO 'SEMS' (sem_name,start_date,end_date,courses,present,lastupdate,version) VALUES (?,%d,%d,%d,?,%d,%d)", si.start_date, si.end_date, si.course_no, si.lastupdate, si.version), new Object[]{si.SemName, si.present});
	}

	public void updateSemInfo(SemInfo si) {
		SQLiteDatabase db = this.getWritableDatabase();
		// lastupdate is formatted with %s, which prints a number as its plain decimal digits.
		db.execSQL(String.format("UPDATE 'SEMS' SET lastupdate=%s,present=? WHERE sem_name=?", si.lastupdate), new Object[]{si.present, si.SemName});
	}

	public ArrayList<SemInfo> getAllSemInfo() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM 'SEMS'", null);
		Log.d("No of Sems", Integer.toString(cursor.getCount()));
		final ArrayList<SemInfo> SIA = new ArrayList<SemInfo>(cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				SIA.add(new SemInfo(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return SIA;
	}

	/**
	 * Deletes the semester and its rows in courses, lectures and coursestruct, all matched by
	 * semester name. Contacts are not touched.
	 */
	public void deleteSem(String semname) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM 'SEMS' WHERE (sem_name=?)", new Object[]{semname});
		db.execSQL("DELETE FROM 'courses' WHERE (parentsem=?)", new Object[]{semname});
		db.execSQL("DELETE FROM 'lectures' WHERE (parentsem=?)", new Object[]{semname});
		db.execSQL("DELETE FROM 'coursestruct' WHERE (parentsem=?)", new Object[]{semname});
	}

	/**
	 * Uses the same counting as updateCourseInfo(String, String) but reads SELECT * by position,
	 * where index 3 is start and 4 is status under the column order in onCreate. It also copies
	 * the counts into ci so the caller's object matches the table. As before, nothing changes when
	 * the course has no lectures.
	 */
	public void updateCourseStatusFromDB(CourseInfo ci) {
		SQLiteDatabase db = this.getWritableDatabase();
		int present = 0;
		int absent = 0;
		int cancelled = 0;
		int pending = 0;
		int total = 0;
		Cursor cursor = db.rawQuery("SELECT * FROM 'lectures' WHERE (coursename=? and parentsem=?)", new String[]{String.valueOf(ci.courseName), String.valueOf(ci.parentsem)});
		if (cursor.moveToFirst()) {
			total = cursor.getCount();
			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(System.currentTimeMillis());
			Log.d("CalNow", cal1.getTime().toString());
			do {
				switch (cursor.getInt(4)) {
					case 0:
						if (cursor.getLong(3) < System.currentTimeMillis())
							pending++;
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(cursor.getLong(3));
						Log.d("Cal", cal.getTime().toString());
						break;
					case 1:
						present++;
						break;
					case 2:
						absent++;
						break;
					case 3:
						cancelled++;
						break;
				}
			} while (cursor.moveToNext());
			Log.d("pres", Integer.toString(present));
			Log.d("abs", Integer.toString(absent));
			Log.d("cancelled", Integer.toString(cancelled));
			Log.d("pending", Integer.toString(pending));
			Log.d("total", Integer.toString(total));
			db.execSQL(String.format("UPDATE 'courses' SET present=%d,absent=%d,cancelled=%d,pending=%d,total=%d WHERE coursename=? AND parentsem=?", present, absent, cancelled, pending, total), new Object[]{ci.courseName, ci.parentsem});
			ci.present = present;
			ci.absent = absent;
			ci.cancelled = cancelled;
			ci.pending = pending;
			ci.total = total;
		}
		cursor.close();
	}

	/**
	 * Computes the percentage as present × 100 / (present + absent + pending), summed over the
	 * semester's courses; cancelled lectures are left out. With totals of 18 present, 4 absent and
	 * 2 pending, the result is 1800 / 24 = 75.0. It reads the stored course counts, and it updates
	 * lastupdate to cal2 only when at least one course row exists.
	 */
	public void updateSemStatusFromDB(SemInfo si, Calendar cal2) {
		SQLiteDatabase db = this.getWritableDatabase();
		int pres = 0;
		int total = 0;
		Cursor cursor = db.rawQuery("SELECT present,absent,pending FROM 'courses' WHERE (parentsem=?)", new String[]{String.valueOf(si.SemName)});
		if (cursor.moveToFirst()) {
			do {
				pres = pres + cursor.getInt(0);
				total = total + cursor.getInt(1) + cursor.getInt(2) + cursor.getInt(0);
			} while (cursor.moveToNext());
			if (total > 0)
				si.present = pres * 100.0F / total;
			else
				si.present = 0.0f;
			si.lastupdate = cal2.getTimeInMillis();
			db.execSQL(String.format("UPDATE 'SEMS' SET lastupdate=%d,present=? WHERE sem_name=?", si.lastupdate), new Object[]{si.present, si.SemName});
		}
		cursor.close();
	}

	/**
	 * Returns null when no semester has that name.
	 */
	public SemInfo getSemInfo(String semname) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM SEMS WHERE (sem_name=?)", new String[]{String.valueOf(semname)});
		SemInfo si = null;
		if (cursor.moveToFirst()) {
			si = new SemInfo(cursor);
		}
		cursor.close();
		return si;
	}

	/**
	 * Returns null rather than an empty list when the semester has no courses; getPendingcount
	 * checks for this.
	 */
	public CourseInfoArray getAllCourseInfoForSem(String parentsem) {
		CourseInfoArray temp = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM courses WHERE (parentsem=?);", new String[]{String.valueOf(parentsem)});
		if (cursor.moveToFirst()) {
			temp = new CourseInfoArray(cursor.getCount());
			CourseInfo temp1;
			do {
				temp1 = new CourseInfo(cursor);
				temp.add(temp1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return temp;
	}

	/**
	 * Like getAllCourseInfoForSem, this returns null when the course has no slots.
	 */
	public CourseStructureArray getCourseStruct(String semname, String coursename) {
		CourseStructureArray temp = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(" SELECT * FROM 'coursestruct' WHERE ( coursename=? and parentsem=?);", new String[]{String.valueOf(coursename), String.valueOf(semname)});
		if (cursor.moveToFirst()) {
			temp = new CourseStructureArray(cursor.getCount());
			CourseStructure temp1;
			do {
				temp1 = new CourseStructure(cursor);
				temp.add(temp1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return temp;
	}

	/**
	 * Unlike the two methods above, this always returns a list, possibly empty, ordered by start
	 * millis.
	 */
	public LectureArray getLectures(String semname, String cname) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM lectures WHERE coursename=? AND parentsem=? ORDER BY start";

		Log.d("query", query);

		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cname), String.valueOf(semname)});
		Log.d("semname", semname);
		Log.d("cname", cname);
		Log.d("lec count", Integer.toString(cursor.getCount()));
		LectureArray temp = new LectureArray(cursor.getCount());
		Lecture temp1;
		if (cursor.moveToFirst()) {
			do {
				temp1 = new Lecture(cursor);
				temp.add(temp1);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return temp;
	}

	/**
	 * Builds a lecture at cal's time with status 0 and id, day, hour and min all -1, then inserts
	 * it through the passed handler rather than this one. It then recounts the course and fires
	 * the callback on the same thread.
	 */
	public void addExtraLec(final CourseInfo ci, final Calendar cal, final addExtraLec callback, DatabaseHandler db) {
		Lecture lec = new Lecture(-1, ci.courseName, ci.parentsem, cal.getTimeInMillis(), 0, -1, -1, -1);
		db.insertLec(lec);
		ci.updateStatusFromDB(db);
		callback.onaddextralec();
	}

	/**
	 * Returns true when a semester with that name already exists, so true means the name is taken.
	 */
	public boolean issemnameinvalid(String semname) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM 'SEMS' WHERE (sem_name=?)", new String[]{String.valueOf(semname)});
		boolean taken = cursor.moveToFirst();
		cursor.close();
		return taken;
	}

	public interface addExtraLec {
		public void onaddextralec();
	}

	/**
	 * Appends name, email and contid, which are columns 1 to 3, to the caller's lists in parallel,
	 * after whatever they already contain.
	 */
	public void getAllContacts(ArrayList<String> id, ArrayList<String> name, ArrayList<String> email) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(String.format("SELECT * FROM 'contacts'"), null);
		if (cursor.moveToFirst()) {
			do {
				name.add(cursor.getString(1));
				email.add(cursor.getString(2));
				id.add(cursor.getString(3));
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
}
