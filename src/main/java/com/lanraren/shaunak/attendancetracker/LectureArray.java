package com.lanraren.shaunak.attendancetracker;

import java.util.ArrayList;
import java.util.List;

public class LectureArray extends ArrayList<Lecture>
{

	/**
	 * Fixed id keeps the serialized form of this ArrayList subclass stable.
	 */
	private static final long serialVersionUID = -4626109605581248541L;

	public LectureArray(int capacity) {
		super(capacity);
	}

	public LectureArray(List<Lecture> c) {
		super(c);
	}
	
	
	public void insertAllLecturesInDB(DatabaseHandler db)
	{
		for(Lecture lec : this)
		{
			lec.insertInDB(db);
		}
	}
	
	public Lecture getNextPendingLecture(int start)
	{
		int i,j;
		// An empty list has nothing pending (and would make the modulo divide by zero).
		if(this.isEmpty()) return null;
		start = start % this.size();
		i = start;
		// The scan checks every index once. With 6 items and start 2, it checks 2, 3, 4, 5, 0, 1.
		j = start;
		do
		{
			// Pending is found by looking for its text in the display string, so it matches only
			// past lectures with status 0.
			if(this.get(i).getAttendanceString().contains(Constants.getString(Constants.Strings.pending)))
			{
				//found one
				return this.get(i);
			}
			
			i = (i + 1) % this.size();
		} while(i != j); // keep switching till you get back to where you started
		
		return null;
	}

	public Lecture getNextPendingLecture(int start, boolean forward)
	{
		int i,j;
		if(this.isEmpty()) return null;
		start = start % this.size();
		i = start;
		// Walks backwards over every index once. With 6 items and start 2, it checks 2, 1, 0, 5, 4, 3.
		j = start;
		do
		{
			if(this.get(i).getAttendanceString().contains(Constants.getString(Constants.Strings.pending)))
			{
				//found one
				return this.get(i);
			}
			
			i = (i - 1 + 2*this.size()) % this.size();
		} while(i != j); // keep switching till you get back to where you started
		
		return null;
	}
	
	public int getNextPendingLectureIndex(int start)
	{
		int i,j;
		if(this.isEmpty()) return -1;
		// Adding 2*size lets start go as low as -2*size and still give an index in range.
		start = (start + 2*this.size()) % this.size();
		i = start;
		j = start;

		do
		{
			if(this.get(i).getAttendanceString().contains(Constants.getString(Constants.Strings.pending)))
			{
				//found one
				return i;
			}
			
			i = (i + 1) % this.size();
		} while(i != j); // keep switching till you get back to where you started
		
		return -1;
	}
	
	public int getNextPendingLectureIndex(int start, boolean forward)
	{
		// suppose you have list 0 1 2 3 4 5
		// and you need 5
		// start at 0 backwards. 0, 5. 
		// cool you're done
		
		// u have 5 and u need 0
		// start at 5 forwards. 5 0. cool you got it.
		int i,j;
		if(this.isEmpty()) return -1;
		start = (start + 2*this.size()) % this.size();
		i = start;
		j = start;

		do
		{
			if(this.get(i).getAttendanceString().contains(Constants.getString(Constants.Strings.pending)))
			{
				//found one
				return i;
			}
			
			i = (i - 1 + 2*this.size()) % this.size();
		} while(i != j); // keep switching till you get back to where you started
		
		return -1;
	}
};
