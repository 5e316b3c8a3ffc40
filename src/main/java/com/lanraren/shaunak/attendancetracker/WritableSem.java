/*
 * Converts a semester between the in-memory Sem model, database rows, JSON text (through SemJson
 * and Gson) and backup files, and generates the lectures that have fallen due. One SemInfo plus
 * three parallel per-course lists hold the data: a CourseInfo, a list of weekly slots and a list
 * of lectures at the same index. Each import path (from a Sem, a backup file or web JSON) builds
 * these lists and then calls writeToDB. The file and web paths first rename the semester if the
 * database rejects its name. The Sem and file paths follow with checkForNewLecs, which appends due
 * lectures and refreshes status. Version 1 has no weekly slots, versions 2 and 4 catch up to the
 * present, and version 3 fills every lecture through the end date.
 */
package com.lanraren.shaunak.attendancetracker;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Index i of courseInfoArray, courseStruct and lectures always describes the same course;
 * checkForNewLecs and getStatusIfPresent rely on that alignment.
 */
public class WritableSem{
    public CourseInfoArray courseInfoArray;
    SemInfo semInfo;
    /**
     * One slot list per course; it stays empty for version-1 semesters, since restorev1 and
     * createFromDB add slot lists only for other versions.
     */
    ArrayList<CourseStructureArray> courseStruct = new ArrayList<>();
    ArrayList<LectureArray> lectures= new ArrayList<>();

    /**
     * Builds a semester with no lectures yet, passing the start time where restorev1 passes the
     * last-update time, so the following checkForNewLecs creates lectures from the start up to now
     * (version 4) or through the end date (version 3).
     */
    public static WritableSem createFromSem(Sem sem, DatabaseHandler db) {
        WritableSem ws=new WritableSem();
        // An end of -1 marks an open-ended semester; getSem turns it back into a null end.
        if (sem.getEnd()==null)
            ws.semInfo = new SemInfo(-1, sem.semname, sem.getStart().getTimeInMillis(), -1, sem.getTotalCourses(), 0, sem.getStart().getTimeInMillis(), 4);
        else
            ws.semInfo = new SemInfo(-1, sem.semname, sem.getStart().getTimeInMillis(), sem.getEnd().getTimeInMillis(), sem.getTotalCourses(), 0, sem.getStart().getTimeInMillis(), 3);
        ws.courseInfoArray = new CourseInfoArray(sem.getTotalCourses());
        ws.courseStruct = new ArrayList<>(sem.getTotalCourses());
        ws.lectures = new ArrayList<>(sem.getTotalCourses());

        for(int i = 0; i < sem.getTotalCourses(); i++){
            Course c = sem.getCourse(i);
            ws.courseInfoArray.add(new CourseInfo(-1, c.courseName, ws.semInfo.SemName, c.getLecPerWeek(), 0, 0, 0, 0, 0));
            CourseStructureArray csa = new CourseStructureArray(c.getLecPerWeek());
            ws.courseStruct.add(csa);
            // An empty lecture list keeps the index aligned with the course; checkForNewLecs fills
            // it.
            ws.lectures.add(new LectureArray(0));
            for(int j = 0; j < c.getLecPerWeek(); j++){
                Course.Structure cs = c.courseStructure.get(j);
                csa.add(new CourseStructure(-1, c.courseName,sem.semname, cs.dayOfWeek, cs.hour, cs.min));
            }
        }
        // The rows must exist first, because checkForNewLecs inserts lectures one by one and then
        // reads course and semester status back from the database.
        ws.writeToDB(db);
        ws.checkForNewLecs(db);
        return ws;
    }

    public void writeToDB(DatabaseHandler db) {
        Log.d("migrate seminfo null",Boolean.toString(semInfo==null));
        Log.d("migrate db null",Boolean.toString(db==null));
        semInfo.insertSemInfoinDB(db);
        courseInfoArray.insertAllCourseInfoinDB(db);
        int i;
        for(i=0; i<lectures.size(); i++)
            lectures.get(i).insertAllLecturesInDB(db);
        // Version-1 semesters have no slot lists to write.
        if(semInfo.version!=1)
            for(i=0; i<courseStruct.size(); i++)
                courseStruct.get(i).insertFullCourseStructureinDB(db);

    }

    /**
     * This string is what backupFromDB writes into .bak2 files and what fromJSONString and
     * restorev2 read back.
     */
    public String toJSONString()
    {
        SemJson sj = new SemJson(this);
        Gson gson = new Gson();
        String json = gson.toJson(sj, SemJson.class);
        return json;
    }

    public static WritableSem fromJSONString(String json)
    {
        Gson gson = new Gson();
        SemJson sj = gson.fromJson(json, SemJson.class);
        return sj.getWS();
    }

    // Adds the lectures scheduled since the last update and returns the total pending count
    public int checkForNewLecs(DatabaseHandler db) {
        // dayCal is shared by every course iteration; after the loop it decides which moment the
        // semester status is updated to.
        Calendar cal, dayCal = null;
        Calendar now = Calendar.getInstance();
        Log.d("Chk1CurrDate",now.getTime().toString());
        // Loops to course_no rather than list sizes, so for versions 2 to 4 all three lists must
        // hold at least that many entries; version 1, or version 3 past its end, only gets the
        // status refresh.
        for(int i=0; i<semInfo.course_no; i++) {

            if(semInfo.version == 2 || semInfo.version == 4){
                CourseStructureArray csa = courseStruct.get(i);
                LectureArray la = lectures.get(i);
                Log.d("Chk1CurrDate","variableloop");
                ArrayList<Calendar> lecTimes;
                cal = (Calendar) now.clone();
                dayCal = (Calendar)cal.clone();
                dayCal.setTimeInMillis(semInfo.lastupdate);
                // Last update was earlier today, so only slots between that moment and now are
                // due.
                if(cal.get(Calendar.DAY_OF_YEAR)==dayCal.get(Calendar.DAY_OF_YEAR) && cal.get(Calendar.YEAR)==dayCal.get(Calendar.YEAR)){
                    Log.d("Chk1CurrDate","lastupdate=today");
                    lecTimes = csa.getBetweenLecTimes(dayCal,cal);
                    for (Calendar lecTime: lecTimes) {
                        Lecture lec = new Lecture(-1, courseInfoArray.get(i).courseName, semInfo.SemName, lecTime.getTimeInMillis(), 0, lecTime.get(Calendar.DAY_OF_WEEK), lecTime.get(Calendar.HOUR_OF_DAY), lecTime.get(Calendar.MINUTE));
                        lec.insertInDB(db);
                        la.add(lec);
                    }
                }
                else{
                    // Otherwise the gap is split in three: the rest of the last-update day, each
                    // whole day in between, and today up to now.
                    lecTimes = csa.getRemainingLecTimes(dayCal);
                    Log.d("Chk1 1stday",dayCal.getTime().toString());
                    for (Calendar lecTime: lecTimes) {
                        Log.d("Chk1CurrDate","1stday");
                        Lecture lec = new Lecture(-1, courseInfoArray.get(i).courseName, semInfo.SemName, lecTime.getTimeInMillis(), 0, lecTime.get(Calendar.DAY_OF_WEEK), lecTime.get(Calendar.HOUR_OF_DAY), lecTime.get(Calendar.MINUTE));
                        lec.insertInDB(db);
                        la.add(lec);
                    }

                    // The year*1000 + day-of-year key orders correctly because day-of-year never
                    // exceeds 366: day 365 of year Y gives Y*1000+365, below (Y+1)*1000+1 for the
                    // next year's first day.
                    dayCal.add(Calendar.DAY_OF_YEAR, 1);
                    // Days are compared with their year, so a gap over New Year is caught up too.
                    while (dayCal.get(Calendar.YEAR)*1000 + dayCal.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.YEAR)*1000 + cal.get(Calendar.DAY_OF_YEAR) && dayCal.getTimeInMillis()<cal.getTimeInMillis()) {
                        lecTimes = csa.getLecTimes(dayCal);
                        for (Calendar lecTime: lecTimes) {
                            Lecture lec = new Lecture(-1, courseInfoArray.get(i).courseName, semInfo.SemName, lecTime.getTimeInMillis(), 0, lecTime.get(Calendar.DAY_OF_WEEK), lecTime.get(Calendar.HOUR_OF_DAY), lecTime.get(Calendar.MINUTE));
                            lec.insertInDB(db);
                            la.add(lec);
                        }
                        dayCal.add(Calendar.DAY_OF_YEAR, 1);
                    }
                    // The while loop stops before today, so today's slots up to now are added only
                    // here.
                    lecTimes = csa.getUptoLecTimes(cal);
                    for (Calendar lecTime: lecTimes) {
                        Lecture lec = new Lecture(-1, courseInfoArray.get(i).courseName, semInfo.SemName, lecTime.getTimeInMillis(), 0, lecTime.get(Calendar.DAY_OF_WEEK), lecTime.get(Calendar.HOUR_OF_DAY), lecTime.get(Calendar.MINUTE));
                        lec.insertInDB(db);
                        la.add(lec);
                    }
                }
            }
            else if(semInfo.version==3 && semInfo.lastupdate<semInfo.end_date)
            {
                CourseStructureArray csa = courseStruct.get(i);
                LectureArray la = lectures.get(i);
                cal = (Calendar) now.clone();
                cal.setTimeInMillis(semInfo.lastupdate);
                // Both bounds are set to 00:00:00.001 of their day, so the <= test includes the
                // end date itself and every slot of every day from the whole last-update day
                // through the end is created, future ones included.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 1);
                dayCal = (Calendar)cal.clone();
                ArrayList<Calendar> lecTimes;
                // cal is reused as the inclusive end bound.
                cal.setTimeInMillis(semInfo.end_date);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 1);
                while(dayCal.getTimeInMillis()<=cal.getTimeInMillis())
                {
                    lecTimes = csa.getLecTimes(dayCal);
                    for (Calendar lecTime: lecTimes) {
                        Lecture lec = new Lecture(-1, courseInfoArray.get(i).courseName, semInfo.SemName, lecTime.getTimeInMillis(), 0, lecTime.get(Calendar.DAY_OF_WEEK), lecTime.get(Calendar.HOUR_OF_DAY), lecTime.get(Calendar.MINUTE));
                        lec.insertInDB(db);
                        la.add(lec);
                    }
                    dayCal.add(Calendar.DAY_OF_YEAR,1);
                }
            }
            // Runs for every course, whether or not lectures were added, after the inserts so the
            // counts include them.
            courseInfoArray.get(i).updateStatusFromDB(db);
        }
        // Open-ended semesters are marked as updated to now; version 3 uses dayCal, which after
        // its loop sits on the day after the end date. If no course took a branch, dayCal is null
        // and the semester row is left alone.
        if (semInfo.version == 2 || semInfo.version == 4)
            db.updateSemStatusFromDB(semInfo, now);
        else if (dayCal!=null)
            db.updateSemStatusFromDB(semInfo, dayCal);
        // Sums pending over all courses after the status refresh above.
        int tot = 0;
        for (CourseInfo ci1 : courseInfoArray)
            tot+=ci1.pending;
        return tot;
    }

    /**
     * Lists follow the order returned by getAllCourseInfoForSem, which keeps index i on the same
     * course in all three.
     */
    public static WritableSem createFromDB(String semname, DatabaseHandler db)
    {
        WritableSem ws = new WritableSem();
        ws.semInfo = db.getSemInfo(semname);
        ws.courseInfoArray= db.getAllCourseInfoForSem(semname);
        for(CourseInfo cir: ws.courseInfoArray)
        {
            if(ws.semInfo.version!=1)
                ws.courseStruct.add(db.getCourseStruct(semname, cir.courseName));
            ws.lectures.add(db.getLectures(semname, cir.courseName));
        }
        return ws;
    }

    /**
     * Returns only the file name, not its path; the file goes into AttendanceTracker under
     * external storage.
     */
    public static String backupFromDB(String semname, DatabaseHandler db)
    {
        WritableSem ws=createFromDB(semname,db);
        for(int i=0; i<ws.lectures.size(); i++)
            Log.d("lec null "+Integer.toString(i),Boolean.toString(ws.lectures.get(i)==null));
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/AttendanceTracker");
        File file;
        // The result of mkdirs is ignored; if the folder cannot be made, opening the stream throws
        // and the method returns null.
        dir.mkdirs();
        String filename = semname;
        Calendar cal= Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence +1; the name becomes "semname
        // YYYY-MM-DD_HH-MM-SS" with zero padding, so a month value of 0 is written as 01.
        filename+= String.format(" %04d-%02d-%02d_%02d-%02d-%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        // This suffix is what restoreFromFiletoDB checks to choose the JSON reader.
        filename+=".bak2";
        file =new File(dir,filename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Log.d("JSON","start");
            // getBytes uses the platform default charset.
            out.write(ws.toJSONString().getBytes());
            Log.d("JSON","stop");
        }
        catch(Exception e){
            e.printStackTrace();
            // null tells the caller that nothing was backed up
            return null;
        }
        return filename;
    }

    public static SemInfo restoreFromFiletoDB(File file, DatabaseHandler db) throws IOException {
        FileInputStream fin= new FileInputStream(file);
        WritableSem ws;
        // Closing the reader also closes fin. Any name containing .bak2, not only ending in it, is
        // read as JSON; everything else goes to the line-based reader.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(fin))) {
            if(file.getName().contains(".bak2"))
                ws=restorev2(reader);
            else
                ws=restorev1(reader,file.getName());
        }
        if(db.issemnameinvalid(ws.semInfo.SemName))  //add time
        {
            // Appends _ and the clock in millis modulo 10000 (0 to 9999), so Fall might become
            // Fall_4821, retrying with a fresh clock value until the database accepts the name.
            String semname=String.format("%s_%d",ws.semInfo.SemName,Calendar.getInstance().getTimeInMillis()%10000);
            while (db.issemnameinvalid(semname))
                 semname=String.format("%s_%d",ws.semInfo.SemName,Calendar.getInstance().getTimeInMillis()%10000);
            // Every child row carries the semester name, so the new name is copied into courses,
            // lectures and slots before anything is written.
            ws.semInfo.SemName=semname;
            for (CourseInfo ci: ws.courseInfoArray)
                ci.parentsem=semname;
            for (LectureArray LA: ws.lectures)
                for (Lecture lec: LA)
                    lec.parentsem=semname;
            for(CourseStructureArray CSA: ws.courseStruct)
                for(CourseStructure CS: CSA)
                    CS.parentsem=semname;
        }

        // Unlike createFromWeb, a file restore also catches up lectures due since the stored last
        // update.
        ws.writeToDB(db);
        ws.checkForNewLecs(db);
        return ws.semInfo;
    }

    private static WritableSem restorev2(BufferedReader reader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine())!=null)
        {
            // Lines are rejoined with newlines, so Gson receives the text with its line breaks.
            stringBuilder.append(line).append("\n");
        }return fromJSONString(stringBuilder.toString());
    }

    // Reads the older line-based backup format
    private static WritableSem restorev1(BufferedReader reader, String filename) throws IOException {
        // One value per line: semester name, course count, a version marker (2 followed by the
        // last-update time, anything else meaning version 1), then per course: in version 2 a slot
        // count and day, hour, minute per slot; the course name; a lecture count; a time and
        // status per lecture.
        String semname=rstr(reader);
        // A name equal to AT plus this file's name is replaced by Default and the clock in millis
        // modulo 100000.
        if(semname.compareTo("AT"+filename)==0)
            semname="Default"+Long.toString(Calendar.getInstance().getTimeInMillis()%100000L);
        int course_no=rint(reader);
        long lastupdate,enddate;
        int version;
        // The marker line is consumed in both branches.
        if(rint(reader)==2) {
            enddate=-1;
            lastupdate = rlong(reader);
            version=2;
        }
        else {
            lastupdate=-1;
            enddate=0;
            version=1;
        }
        WritableSem ws= new WritableSem();
        // These files hold no start date, so it is -1.
        ws.semInfo= new SemInfo(-1,semname,-1,enddate,course_no,0,lastupdate,version);
        ws.courseInfoArray=new CourseInfoArray(ws.semInfo.course_no);
        ws.courseStruct= new ArrayList<>();
        ws.lectures= new ArrayList<>();
        for (int i=0; i<ws.semInfo.course_no; i++)
        {
            // Stays 0 for version 1, giving an empty slot list that is never added to
            // courseStruct.
            int lecperweek=0;
            CourseStructureArray csa= new CourseStructureArray(lecperweek);
            if(ws.semInfo.version==2) {
                lecperweek = rint(reader);
                for (int j = 0; j < lecperweek; j++) {
                    int day = rint(reader);
                    int hour = rint(reader);
                    int min = rint(reader);
                    csa.add(new CourseStructure(-1, "", ws.semInfo.SemName, day, hour, min));
                }
                ws.courseStruct.add(csa);
            }
            String cname =rstr(reader);
            // The course name follows the slots in the file, so slots are built with an empty name
            // and filled in here.
            for(CourseStructure cs: csa)
                cs.courseName=cname;
            int totalLecs=rint(reader);
            CourseInfo ci= new CourseInfo(-1,cname, ws.semInfo.SemName,lecperweek,0,0,0,0,totalLecs);
            ws.courseInfoArray.add(ci);
            LectureArray la = new  LectureArray(totalLecs);
            for (int j=0; j<totalLecs; j++)
            {
                Long time = rlong(reader);
                int status = rint(reader);
                // Old backups store no slot per lecture, so day, hour and minute are -1.
                la.add(new Lecture(-1,cname, ws.semInfo.SemName,time,status,-1,-1,-1));
            }
            ws.lectures.add(la);

        }
        return ws;
    }

    /**
     * A missing or non-numeric line throws NumberFormatException, which is unchecked rather than
     * an IOException.
     */
    static int rint(BufferedReader myReader)throws IOException
    {
        String line = myReader.readLine();
        return Integer.parseInt(line);

    }

    static long rlong(BufferedReader myReader)throws IOException
    {
        String line = myReader.readLine();
        return Long.parseLong(line);

    }
    static String rstr(BufferedReader myReader)throws IOException
    {
        // Returns null at end of stream.
        return myReader.readLine();
    }

    /**
     * Does not call checkForNewLecs, so no lectures due since the last update are added here.
     */
    public static SemInfo createFromWeb(String json, DatabaseHandler db) throws IOException {
        // Removes every backslash, so an escaped payload such as {\"a\":1} parses as {"a":1}.
        json=json.replace("\\","");
        Gson gson = new Gson();
        SemJson sj = gson.fromJson(json, SemJson.class);
        WritableSem ws = sj.getWS();
        if(db.issemnameinvalid(ws.semInfo.SemName))  //add time
        {
            String semname=String.format("%s_%d",ws.semInfo.SemName,Calendar.getInstance().getTimeInMillis()%10000);
            while (db.issemnameinvalid(semname))
                semname=String.format("%s_%d",ws.semInfo.SemName,Calendar.getInstance().getTimeInMillis()%10000);
            ws.semInfo.SemName=semname;
            for (CourseInfo ci: ws.courseInfoArray)
                ci.parentsem=semname;
            for (LectureArray LA: ws.lectures)
                for (Lecture lec: LA)
                    lec.parentsem=semname;
            for(CourseStructureArray CSA: ws.courseStruct)
                for(CourseStructure CS: CSA)
                    CS.parentsem=semname;
        }
        ws.writeToDB(db);
        return ws.semInfo;
    }

    public Sem getSem() {
        Sem sem=new Sem();
        sem.semname=semInfo.SemName;
        Calendar cal= Calendar.getInstance();
        cal.setTimeInMillis(semInfo.start_date);
        sem.setStart(cal);
        // Cloned from the start calendar so the end shares its settings; it is used only when the
        // end is not -1.
        Calendar endCal=(Calendar)cal.clone();
        endCal.setTimeInMillis(semInfo.end_date);
        if(semInfo.end_date==-1)
            sem.setEnd(null);
        else
            sem.setEnd(endCal);
        // Courses come only from slot lists, so a version-1 semester yields a Sem with no courses,
        // and each list needs at least one slot to supply the course name.
        for(int i=0 ;i<courseStruct.size();i++)
        {
            Course course=new Course();
            course.courseName=courseStruct.get(i).get(0).courseName;
            for(CourseStructure CS:courseStruct.get(i))
            {
                course.addLec(CS.day,CS.hour,CS.min);
            }
            sem.addCourse(course);
        }
        return sem;
    }

    /**
     * Returns the stored status of a lecture matching the course name, one of that course's slots
     * (day, hour, minute) and the start time to the minute. Returns -1 when any of these fails to match.
     */
    public int getStatusIfPresent(Lecture l) {
        int i;
        // Linear search by name; if two courses share a name, the first wins.
        for (i=0; i<courseInfoArray.size(); i++)
        {
            if(courseInfoArray.get(i).courseName.contentEquals(l.courseName))
                break;
        }
        // i equals the size only when no course name matched. Version 1 has no slots to match.
        if(i!=courseInfoArray.size() && semInfo.version!=1) {
            int j;
            for (j=0; j<courseStruct.get(i).size(); j++)
            {
                if(courseStruct.get(i).get(j).day==l.day && courseStruct.get(i).get(j).hour==l.hour && courseStruct.get(i).get(j).min==l.min)
                    break;
            }
            if(j==courseStruct.get(i).size())
                return -1;
            // Compared to the minute: catch-ups stamp lectures with the seconds of the moment they ran.
            for(int k=0; k<lectures.get(i).size(); k++)
                if(l.from/60000==lectures.get(i).get(k).from/60000)
                    return lectures.get(i).get(k).status;
            return -1;
        }
        return -1;
    }
}
