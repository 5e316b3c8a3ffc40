/*
 * Holds one semester: its courses, date range and scheduling mode, plus code to expand weekly
 * schedules into lecture dates and to write the semester to text files. setdate or setEnd must
 * come before build, which walks day by day from start to end and fills datesfrom with each
 * course's lecture times in sorted order. backup and backup1 share the output stream f and the wl
 * overloads, writing one value per line. The static r* readers parse the same kind of lines from
 * the static myReader, which must be opened first. Mode is Fixed whenever an end date is set and
 * Variable when it is null.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class Sem1 {
	
	private ArrayList<Course1> courses = new ArrayList<Course1>();
	public enum SemMode {
		Fixed, Variable
	};

	private SemMode mode = SemMode.Variable;
	String semname = "";
	/**
	 * One list per course, matching courses by index, filled by build.
	 */
	ArrayList<Calendar> datesfrom[];
	ArrayList<Calendar> datesto[];
	/**
	 * total is the number of lecture dates that build produced across all courses; build resets
	 * intsum to 0.
	 */
	int total = 0, intsum = 0;
	FileOutputStream f;
	private Calendar start, end;
	static BufferedReader myReader;

	public void addCourse(Course1 course) {
		courses.add(course);
	}

	public Course1 getCourse(int index) {
		return courses.get(index);
	}

	/**
	 * Accepts only ASCII letters, digits and spaces; an empty name also passes because the pattern
	 * finds nothing.
	 */
	public boolean isNameValid() {
		Pattern p = Pattern.compile("[^a-zA-Z0-9 ]");
		boolean hasSpecialChar = p.matcher(semname).find();
		return !hasSpecialChar;
	}

	/**
	 * True when no file for this name exists yet in the Current folder. Because the name is
	 * lowercased, names that differ only in case map to the same file. Creates the folder as a
	 * side effect.
	 */
	public boolean isFileValid() {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/AttendanceTracker/Current");
		dir.mkdirs();
		String filename = semname.toLowerCase(Locale.US) + ".sem";

		File file = new File(dir, filename);
		return !file.exists();
	}

	public void setdate(Calendar cstart, Calendar cend) {
		setStart(cstart);
		setEnd(cend);

	}

	/**
	 * Requires non-null start and end, and each course's day, hourfrom and minfrom lists must line
	 * up by index.
	 */
	public void build() {
		datesfrom = new ArrayList[getTotalCourses()];

		int i;
		for (i = 0; i < getTotalCourses(); i++)
			datesfrom[i] = new ArrayList<Calendar>();
		Calendar temp = (Calendar) getStart().clone();

		// The end bound is inclusive: compareTo > -1 keeps days up to and including end.
		while (getEnd().compareTo(temp) > -1) {
			for (i = 0; i < getTotalCourses(); i++) {
				int pos = 0;
				// A course may meet more than once on the same weekday, so tmp shrinks past each
				// match and pos keeps the offset into the full lists. Example: day [2,4,2] and
				// hourfrom [9,10,14] on DAY_OF_WEEK 2. The first match has pos1 0, giving 9:00,
				// pos 1 and tmp [4,2]. The next has pos1 1, so index 2 gives 14:00, pos becomes 3
				// and tmp is empty.
				List<Integer> tmp = courses.get(i).day.subList(0,
						courses.get(i).day.size());
				// One lecture per matching weekday entry of the course
				while (tmp.contains(temp.get(Calendar.DAY_OF_WEEK))) {
					Calendar temp1 = (Calendar) temp.clone();
					int pos1 = tmp.indexOf(temp.get(Calendar.DAY_OF_WEEK));
					temp1.set(Calendar.HOUR_OF_DAY,
							courses.get(i).hourfrom.get(pos + pos1));
					temp1.set(Calendar.MINUTE,
							courses.get(i).minfrom.get(pos + pos1));
					pos = pos + pos1 + 1;
					tmp = tmp.subList(pos1 + 1, tmp.size());
					datesfrom[i].add(temp1);
				}
			}
			// Calendar.add moves one calendar day and rolls into the next month or year as needed.
			temp.add(Calendar.DAY_OF_YEAR, 1);
		}
		total = 0;
		for (i = 0; i < getTotalCourses(); i++) {
			// Sorting is needed because a course's day entries need not be in time order.
			sort(i);
			total += datesfrom[i].size();
		}
		intsum = 0;
	}

	/**
	 * Each wl overload writes one line to f. An IOException is only printed, so the rest of the
	 * file is still attempted.
	 */
	void wl(String text) {
		try {
			f.write((text + "\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void wl(int value) {
		try {
			f.write((Integer.toString(value) + "\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void wl(Long millis) {
		try {
			f.write((Long.toString(millis) + "\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * rint and rlong throw NumberFormatException on a non-numeric line and at end of input, where
	 * readLine returns null.
	 */
	static int rint() throws IOException {
		String line = myReader.readLine();
		return Integer.parseInt(line);
	}

	static SemMode rsemmode() throws IOException {
		String line = myReader.readLine();
		// Mirrors wl(SemMode): 2 means Variable, and any other number means Fixed.
		return (Integer.parseInt(line) == 2) ? SemMode.Variable
				: SemMode.Fixed;
	}

	static long rlong() throws IOException {
		String line = myReader.readLine();
		return Long.parseLong(line);
	}

	static String rstr() throws IOException {
		return myReader.readLine();
	}

	/**
	 * Writes a timestamped copy to the AttendanceTracker folder and returns its file name, or null
	 * on failure. The lines are: name, course count and mode code, then for Variable the current
	 * hour in ms. Each course then adds, for Variable only, lecperweek and day/hour/minute
	 * triples, followed by its name, lecture count, and each lecture's ms and status.
	 */
	String backup() {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/AttendanceTracker");
		dir.mkdirs();
		String filename = semname;
		Calendar cal = Calendar.getInstance();
		// Appends now as " yyyy-MM-dd_HH-mm-ss". MONTH is zero-based, hence + 1. Two backups in
		// the same second share a name, and the later one overwrites the first.
		filename = filename
				+ String.format(" %04d-%02d-%02d_%02d-%02d-%02d",
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
						cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
		filename += ".bak";
		File file = new File(dir, filename);

		try {
			f = new FileOutputStream(file);
			wl(semname);
			wl(getTotalCourses());
			wl(getMode());
			if (getMode() == SemMode.Variable) {
				Calendar cal1 = Calendar.getInstance();
				cal1.set(Calendar.MINUTE, 0);
				cal1.set(Calendar.SECOND, 0);
				// Truncates now to the start of the hour, keeping millisecond 1.
				cal1.set(Calendar.MILLISECOND, 1);
				wl(cal1.getTimeInMillis());
			}
			int i;
			for (i = 0; i < getTotalCourses(); i++) {
				if (getMode() == SemMode.Variable) {
					wl(getCourse(i).lecperweek);
					for (int j = 0; j < getCourse(i).lecperweek; j++) {
						wl(getCourse(i).day.get(j));
						wl(getCourse(i).hourfrom.get(j));
						wl(getCourse(i).minfrom.get(j));
					}
				}
				wl(getCourse(i).cname);
				wl(getCourse(i).datefrom.size());
				for (int j = 0; j < getCourse(i).datefrom.size(); j++) {
					wl(getCourse(i).datefrom.get(j).getTimeInMillis());
					wl(getCourse(i).status.get(j));
				}
			}
			f.close();
			return filename;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null: the file could not be written
		return null;
	}

	/**
	 * Same layout as backup, but the present count and overall lecture count follow the name.
	 * Writes to Current/<lowercased name>.sem, replacing any existing file.
	 */
	String backup1() {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath()
				+ "/AttendanceTracker/Current");
		dir.mkdirs();
		// lowercased, as isFileValid checks and the upgrade reads it
		String filename = semname.toLowerCase(Locale.US) + ".sem";
		File file = new File(dir, filename);
		if (file.exists()) {
			file.delete();
			file = new File(dir, filename);
		}
		try {
			f = new FileOutputStream(file);
			wl(semname);
			// Local sums over all courses, of present and of present + absent + pending. These
			// hide the total field and leave it unchanged.
			int pres=0, total=0;
			for (int l = 0; l < getTotalCourses(); l++)
			{
				pres+=getCourse(l).present;
				total=total+getCourse(l).present+getCourse(l).absent+getCourse(l).pending;
			}
			wl(pres);
			wl(total);
			wl(getTotalCourses());
			wl(getMode());
			if (getMode() == SemMode.Variable) {
				Calendar cal1 = Calendar.getInstance();
				cal1.set(Calendar.MINUTE, 0);
				cal1.set(Calendar.SECOND, 0);
				cal1.set(Calendar.MILLISECOND, 1);
				wl(cal1.getTimeInMillis());
			}
			int i;
			for (i = 0; i < getTotalCourses(); i++) {
				if (getMode() == SemMode.Variable) {
					wl(getCourse(i).lecperweek);
					for (int j = 0; j < getCourse(i).lecperweek; j++) {
						wl(getCourse(i).day.get(j));
						wl(getCourse(i).hourfrom.get(j));
						wl(getCourse(i).minfrom.get(j));
					}
				}
				wl(getCourse(i).cname);
				wl(getCourse(i).datefrom.size());
				for (int j = 0; j < getCourse(i).datefrom.size(); j++) {
					wl(getCourse(i).datefrom.get(j).getTimeInMillis());
					wl(getCourse(i).status.get(j));
				}
			}
			f.close();
			return filename;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null: the file could not be written
		return null;
	}

	private void wl(SemMode semmode) {
		try {
			if (semmode == SemMode.Variable) {
				f.write(("2" + "\n").getBytes());
			} else {
				f.write(("1" + "\n").getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exchange sort into ascending time order using O(n²) comparisons; equal times stay where they
	 * are.
	 */
	void sort(int index) {
		for (int i = 0; i < datesfrom[index].size() - 1; i++) {
			for (int j = i + 1; j < datesfrom[index].size(); j++)
				if (datesfrom[index].get(i).compareTo(datesfrom[index].get(j)) == 1) {
					Calendar temp = (Calendar) datesfrom[index].get(i).clone();
					datesfrom[index].set(i, datesfrom[index].get(j));
					datesfrom[index].set(j, temp);
				}
		}

	}

	public int getTotalCourses() {
		return courses.size();
	}

	public Calendar getEnd() {
		return end;
	}

	/**
	 * Setting end also picks the mode, so a later setMode overrides it.
	 */
	public void setEnd(Calendar end) {
		this.end = end;
		if (end == null)	this.mode = SemMode.Variable;
		else	this.mode = SemMode.Fixed;
	}

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	public SemMode getMode() {
		return mode;
	}

	public void setMode(SemMode mod) {
		mode = mod;
	}
	public void removeCourse(int k) {
		this.courses.remove(k);
	}
	public void removeCourse(Course1 course) {
		this.courses.remove(course);
	}
}
