/*
 * Keeps one course's weekly timetable and its dated lectures in parallel lists, and turns them
 * into attendance counts and display strings. day, hourfrom and minfrom share one index per weekly
 * slot and are kept aligned by addLec and removeLec. datefrom and status share one index per dated
 * lecture, with totalLecs as their count. arrange sorts dates into datefromarranged, with
 * indexarranged giving each one's original index. buildAttendance sets the counts that
 * getAttendanceString() reads.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

@SuppressLint("DefaultLocale")
public class Course1 
{
	/**
	 * Codes stored in status. The switches below treat 0 as pending and have no case for spending
	 * (4).
	 */
	static final int spresent = 1, sabsent = 2, scancelled = 3, spending = 4;

	String cname;
	public int totalLecs;
	int present, absent, cancelled, pending;
	public int lecperweek = 0;
	ArrayList<Integer> day = new ArrayList<Integer>(), hourfrom = new ArrayList<Integer>(), minfrom = new ArrayList<Integer>(), status = new ArrayList<Integer>(), indexarranged = new ArrayList<Integer>();
	ArrayList<Calendar> datefrom = new ArrayList<Calendar>(), datefromarranged = new ArrayList<Calendar>();

	/**
	 * Insertion sort: each later lecture goes before the first placed date it is strictly earlier
	 * than, so equal dates keep their original order. For example, [Mar 3, Mar 1, Mar 2] gives
	 * datefromarranged [Mar 1, Mar 2, Mar 3] and indexarranged [1, 2, 0]. datefrom must be
	 * non-empty, and totalLecs must not exceed its size.
	 */
	public void arrange()
	{
		indexarranged.clear();
		datefromarranged.clear();
		datefromarranged.add(0, datefrom.get(0));
		indexarranged.add(0);
		for(int i = 1; i < totalLecs; i++)
		{
			int j = 0;
			for(; j < i; j++)
			{
				if(datefrom.get(i).compareTo(datefromarranged.get(j)) == -1)
					break;
			}
			datefromarranged.add(j, datefrom.get(i));
			indexarranged.add(j, i);
		}
	}

	/**
	 * Inserts one date into the already sorted list using the same placement rule. Its recorded
	 * index is the new size minus one, so with five dates already arranged the new one is recorded
	 * as index 5.
	 */
	public void arrange(Calendar cal)
	{
		int j = 0;
		for(; j < datefromarranged.size(); j++)
		{
			if(cal.compareTo(datefromarranged.get(j)) == -1)
				break;
		}
		datefromarranged.add(j, cal);
		indexarranged.add(j, datefromarranged.size() - 1);
	}

	/**
	 * Changes only the weekly slots; dated lectures and totalLecs are untouched.
	 */
	public void addLec(int dayOfWeek, int hfrom, int mfrom)
	{
		lecperweek++;
		day.add(dayOfWeek);
		hourfrom.add(hfrom);
		minfrom.add(mfrom);
	}

	public String getCourseString()
	{
		return cname + String.format(Constants.getString(Constants.StringsCourse.perweek), lecperweek);
	}

	public String getLecString(int pos)
	{
		String temp = Constants.dayofweekstr(day.get(pos));
		temp +=  "(%02d:%02d)";
		return String.format(temp, hourfrom.get(pos), minfrom.get(pos));
	}

	public void removeLec(int pos)
	{
		lecperweek--;
		day.remove(pos);
		hourfrom.remove(pos);
		minfrom.remove(pos);
	}

	public void setname(String name)
	{
		cname = name;
	}

	public void buildAttendance()
	{
		present = 0;
		absent = 0;
		pending = 0;
		cancelled = 0;
		for(int i = 0 ; i < totalLecs; i++)
		{
			// A lecture counts if it has already started, or if its status is 2 or higher even
			// when it lies in the future. A future lecture with status 0 or 1 is skipped, and
			// status 4 passes this test but has no case below.
			if(datefrom.get(i).compareTo(Calendar.getInstance()) <= 0 || status.get(i) >= sabsent )
			{
				switch(status.get(i))
				{
				case spresent:
					present++;
					break;
				case sabsent:
					absent++;
					break;
				case 0:
					pending++;
					break;
				case scancelled:
					cancelled++;
					break;
				}
			}
		}
	}	

	@SuppressLint("DefaultLocale")
	public String getAttendanceString()
	{

		String temp;
		// With no present, absent or pending lectures the percentage would divide by zero, so --
		// is shown instead. Integer division truncates: 2 present out of 3 gives 66. The total
		// leaves out cancelled lectures.
		if(present + absent + pending == 0)
		{
			temp = String.format("Pr: %02d (--) Ab: %02d Pending: %02d Total: %02d", present, absent, pending, totalLecs - cancelled);
		}
		else
		{
			temp = String.format("Pr: %02d ( %02d%c ) Ab: %02d Pending: %02d Total: %02d", present, present * 100 / (present + absent + pending), '%', absent, pending, totalLecs - cancelled);
		}

		return temp;
	}

	@SuppressLint("DefaultLocale")
	public String getAttendanceString(int index)
	{
		String temp = " " + Constants.dayofweekstrshort(datefrom.get(index).get(Calendar.DAY_OF_WEEK));
		temp += ", ";
		temp += Constants.monthname(datefrom.get(index).get(Calendar.MONTH));
		temp += " ";
		temp += datefrom.get(index).get(Calendar.DATE) + " ";
		// The time is added only when a neighbouring lecture by list position falls on the same
		// day of the year, so two lectures on one date can be told apart. Day of year ignores the
		// year itself.
		if(datefrom.size() > 1)
		{
			if(index == 0)
			{
				if(datefrom.get(index).get(Calendar.DAY_OF_YEAR) == datefrom.get(index + 1).get(Calendar.DAY_OF_YEAR))
					temp += String.format("(%02d:%02d)", datefrom.get(index).get(Calendar.HOUR_OF_DAY), datefrom.get(index).get(Calendar.MINUTE));
			}
			else if(index == totalLecs - 1)
			{
				if(datefrom.get(index).get(Calendar.DAY_OF_YEAR) == datefrom.get(index - 1).get(Calendar.DAY_OF_YEAR))
					temp += String.format("(%02d:%02d)", datefrom.get(index).get(Calendar.HOUR_OF_DAY), datefrom.get(index).get(Calendar.MINUTE));
			}
			else
			{
				if(datefrom.get(index).get(Calendar.DAY_OF_YEAR) == datefrom.get(index + 1).get(Calendar.DAY_OF_YEAR) || datefrom.get(index).get(Calendar.DAY_OF_YEAR) == datefrom.get(index - 1).get(Calendar.DAY_OF_YEAR))
					temp += String.format("(%02d:%02d)", datefrom.get(index).get(Calendar.HOUR_OF_DAY), datefrom.get(index).get(Calendar.MINUTE));
			}
		}
		// Calendar comparison uses epoch milliseconds, so the GMT zone does not affect it. A value
		// below 1 means the lecture starts at or before now, and only such lectures get a status
		// label.
		if(datefrom.get(index).compareTo(Calendar.getInstance(TimeZone.getTimeZone("gmt"))) < 1)
			switch(status.get(index))
			{
			case spresent:
				temp += "(" + Constants.getString(Constants.StringsView.present) + ")";
				break;
			case sabsent:
				temp += "(" + Constants.getString(Constants.StringsView.absent) + ")";
				break;
			case 0:
				temp += "(" + Constants.getString(Constants.Strings.pending) + ")";
				break;
			case scancelled:
				temp += "(" + Constants.getString(Constants.StringsView.cancelled) + ")";
				break;
			}

		return temp;
	}
	interface addExtraLec
	{
		void onaddextralec();
	}
}
