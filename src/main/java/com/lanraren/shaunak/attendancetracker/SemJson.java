/*
 * Converts a WritableSem's list-based collections into plain nested arrays and back again. The
 * constructor flattens the course infos, the per-course lecture lists and the per-course structure
 * lists; getWS rebuilds a fresh WritableSem from those arrays. Objects are moved by reference, so
 * both sides share the same SemInfo, Lecture and CourseStructure instances.
 */
package com.lanraren.shaunak.attendancetracker;

import java.util.ArrayList;

class SemJson {
	SemInfo semInfo;
	CourseInfo[] CIA;
	Lecture[][] L;
	CourseStructure[][] CS;
	
	SemJson(WritableSem ws)
	{
		semInfo = ws.semInfo;
		CIA = new CourseInfo[ws.courseInfoArray.size()];

		for(int i=0; i<ws.courseInfoArray.size(); i++)
			CIA[i] = ws.courseInfoArray.get(i);
		
		L = new Lecture[ws.lectures.size()][];
		CS = new CourseStructure[ws.lectures.size()][];
		
		// The loop bound comes from lectures, so courseStruct must have at least as many entries
		// as lectures, or get(i) throws.
		for(int i=0; i<ws.lectures.size(); i++)
		{
			// A missing lecture list becomes an empty array, so after a round trip through getWS
			// it returns as an empty LectureArray, not null.
			if(ws.lectures.get(i) == null)
				L[i] = new Lecture[0];
			else
			{
				L[i] = new Lecture[ws.lectures.get(i).size()];
				for(int j=0; j<ws.lectures.get(i).size(); j++)
					L[i][j] = ws.lectures.get(i).get(j);
			}
			
			CS[i] = new CourseStructure[ws.courseStruct.get(i).size()];
			for(int j=0; j<ws.courseStruct.get(i).size(); j++)
				CS[i][j] = ws.courseStruct.get(i).get(j);
		}
	}
	
	WritableSem getWS()
	{
		WritableSem ws = new WritableSem();
		ws.semInfo = semInfo;
		ws.courseInfoArray = new CourseInfoArray(CIA.length);
		for(int i=0; i<CIA.length; i++)
			ws.courseInfoArray.add(CIA[i]);
		// Each list is pre-sized to its array length, so a semester with zero courses yields empty
		// lists rather than null.
		ws.lectures = new ArrayList<LectureArray>(L.length);
		ws.courseStruct = new ArrayList<CourseStructureArray>(CS.length);
		
		for(int i=0; i<L.length; i++)
		{
			LectureArray LA = new LectureArray(L[i].length);

			for(int j=0; j<L[i].length; j++)
				LA.add(L[i][j]);
			
			ws.lectures.add(LA);
		}
		for(int i=0; i<CS.length; i++)
		{
			CourseStructureArray CSA = new CourseStructureArray(CS[i].length);

			for(int j=0; j<CS[i].length; j++)
				CSA.add(CS[i][j]);
			
			ws.courseStruct.add(CSA);
		}

		return ws;
	}
}
