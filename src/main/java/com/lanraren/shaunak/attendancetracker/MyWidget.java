/*
 * Drives a home-screen widget that tracks attendance for the current semester's courses. onUpdate
 * shows widget1, which opens the app, when the semester has no course info, and otherwise shows
 * widget2, the course view. Buttons on the widget send broadcasts back to this class. onReceive
 * uses them to move between courses and pending lectures, to open one lecture in widget3, the
 * lecture view, and to mark it present, absent or cancelled. The loaded semester and the current
 * course and lecture positions are static fields, so they carry over from one broadcast to the
 * next. Each handler rebuilds the whole layout and pushes it to every instance of the widget.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class MyWidget extends AppWidgetProvider {
    static int mode = 1, widgetinit = 0; // 1 for course view, 2 for lecture view
    static boolean appupdate = false, init = false;
    static WritableSem ws;
    /**
     * courseIndex selects the entry in ws.courseInfoArray and ws.lectures; lecIndex is a position
     * inside ws.lectures.get(courseIndex) and is reset to 0 whenever the course changes.
     */
    static int courseIndex, lecIndex;
    static int count, totalCourses;
    static Constants.Lang lang;
    DatabaseHandler db;

    static Context ctx;
    String Semname;
    final String courseplus="CoursePlus";
    /**
     * Action names for the broadcasts built by getPendingSelfIntent; onReceive branches on exact
     * string equality, so each value must be distinct.
     */
    final String openlec="openlec",closelec="closelec",courseminus="Courseminus",lecplus="lecPlus",lecminus="lecminus",lecplus1="lecPlus1",lecminus1="lecminus1",pres="pres",abs="abs",can="can";

    public MyWidget(){
        super();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // This default layout is what the widget keeps when there is nothing to show; tapping
        // textView3 starts SplashActivity.
        RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget1);
        Intent i = new Intent(context, SplashActivity.class);
        PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
        views.setOnClickPendingIntent(R.id.textView3, p);
        Settings set = Settings.getInstance(context);
        views.setTextViewText(R.id.textView4, Constants.getString(Constants.Strings.nosemadded));

        Log.d("Wid1 Ctx null", Boolean.toString(context==null));
        Log.d("Wid1 Ctx App null", Boolean.toString(context.getApplicationContext()==null));
        db = DatabaseHandler.getInstance(context);
        // With no semester (or one without courses) the widget shows widget1, whose tap opens the app.
        if (db.getAllCourseInfoForSem(set.getCurrentSemname()) == null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
            return;
        }
        // The semester is reloaded on each update, and the view returns to course mode;
        // courseIndex and lecIndex keep their values from earlier broadcasts.
        ws = WritableSem.createFromDB(set.getCurrentSemname(),db);
        mode = 1;
        RemoteViews view2 = new RemoteViews(context.getPackageName(),R.layout.widget2);
        Intent i2 = new Intent(context, SplashActivity.class);
        PendingIntent p2 = PendingIntent.getActivity(context, 0, i2, 0);
        view2.setOnClickPendingIntent(R.id.textView3, p2);
        // The header shows the total pending count across all courses, e.g. pending values 2, 0
        // and 3 display "5".
        int tot = 0;
        for (int i3 = 0; i3 < ws.semInfo.course_no; i3++)
            tot = tot + ws.courseInfoArray.get(i3).pending;
        view2.setTextViewText(R.id.textView3, Integer.toString(tot));
        // With one course, the course arrows are given no click action, so tapping them does
        // nothing.
        if (ws.semInfo.course_no > 1) {
            view2.setOnClickPendingIntent(R.id.butleft, getPendingSelfIntent(context, courseminus));
            view2.setOnClickPendingIntent(R.id.butright, getPendingSelfIntent(context, courseplus));
        }
        view2.setTextViewText(R.id.textcoursename, ws.courseInfoArray.get(courseIndex).courseName);
        // The lecture arrows are wired only when the course has at least two pending lectures,
        // since stepping is pointless with one or none.
        if (ws.courseInfoArray.get(courseIndex).pending > 1) {
            view2.setOnClickPendingIntent(R.id.Butlecleft, getPendingSelfIntent(context, lecminus));
            view2.setOnClickPendingIntent(R.id.Butlecright, getPendingSelfIntent(context, lecplus));
        }
        if (ws.courseInfoArray.get(courseIndex).pending == 0)
            view2.setTextViewText(R.id.Textlec, Constants.getString(Constants.Strings.nopending));
        else {
            // The lecture shown is the next pending one found from lecIndex; tapping it sends
            // openlec to switch to the lecture view.
            view2.setTextViewText(R.id.Textlec, ws.lectures.get(courseIndex).getNextPendingLecture(lecIndex).getAttendanceString());
            view2.setOnClickPendingIntent(R.id.Textlec, getPendingSelfIntent(context, openlec));
        }
        appWidgetManager.updateAppWidget(appWidgetIds, view2);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets AppWidgetProvider dispatch standard widget broadcasts, such as update, to onUpdate
        // before the custom actions are checked.
        super.onReceive(context, intent);
        ctx = context;
        try {
            // Each marking action writes a status code to the database through the lecture and ws:
            // pres writes 1, abs writes 2, can writes 3.
            if (intent.getAction().equals(pres) || intent.getAction().equals(abs) || intent.getAction().equals(can)) {
                mode = 1;
                if (intent.getAction().equals(pres)) {
                    DatabaseHandler db = DatabaseHandler.getInstance(ctx);
                    ws.lectures.get(courseIndex).get(lecIndex).updateStatusInDB(db, 1, ws);
                }
                if (intent.getAction().equals(abs)) {
                    DatabaseHandler db = DatabaseHandler.getInstance(ctx);
                    ws.lectures.get(courseIndex).get(lecIndex).updateStatusInDB(db, 2, ws);
                }
                if (intent.getAction().equals(can)) {
                    DatabaseHandler db = DatabaseHandler.getInstance(ctx);
                    ws.lectures.get(courseIndex).get(lecIndex).updateStatusInDB(db, 3, ws);
                }
                // Advances past the lecture just marked, wrapping at the list end, e.g. size 5 and
                // lecIndex 4 gives 5, then 0; if pending lectures remain, it then moves on to the
                // next pending one.
                lecIndex++;
                lecIndex = lecIndex % ws.lectures.get(courseIndex).size();
                if (ws.courseInfoArray.get(courseIndex).pending > 0)
                    lecIndex = ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex);
                // Rebuilds the course view exactly as onUpdate does, so the new pending counts and
                // the next lecture appear after marking.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget2);
                Intent i = new Intent(context, SplashActivity.class);
                PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
                views.setOnClickPendingIntent(R.id.textView3, p);
                int tot = 0;
                for (int i3 = 0; i3 < ws.semInfo.course_no; i3++)
                    tot = tot + ws.courseInfoArray.get(i3).pending;
                views.setTextViewText(R.id.textView3, Integer.toString(tot));
                if (ws.semInfo.course_no > 1) {
                    views.setOnClickPendingIntent(R.id.butleft, getPendingSelfIntent(context, courseminus));
                    views.setOnClickPendingIntent(R.id.butright, getPendingSelfIntent(context, courseplus));
                }
                views.setTextViewText(R.id.textcoursename, ws.courseInfoArray.get(courseIndex).courseName);
                if (ws.courseInfoArray.get(courseIndex).pending > 1) {
                    views.setOnClickPendingIntent(R.id.Butlecleft, getPendingSelfIntent(context, lecminus));
                    views.setOnClickPendingIntent(R.id.Butlecright, getPendingSelfIntent(context, lecplus));
                }
                if (ws.courseInfoArray.get(courseIndex).pending == 0)
                    views.setTextViewText(R.id.Textlec, Constants.getString(Constants.Strings.nopending));
                else {
                    views.setTextViewText(R.id.Textlec, ws.lectures.get(courseIndex).getNextPendingLecture(lecIndex).getAttendanceString());
                    views.setOnClickPendingIntent(R.id.Textlec, getPendingSelfIntent(context, openlec));
                }

                // These broadcasts carry no widget id, so the new views are applied to every
                // instance of this provider.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisAppWidget = new ComponentName(context.getPackageName(), MyWidget.class.getName());
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            }
            // closelec only returns to the course view with the current indices; the course arrows
            // also reset lecIndex to the course's first lecture.
            if (intent.getAction().equals(closelec) || intent.getAction().equals(courseplus) || intent.getAction().equals(courseminus) || intent.getAction().equals(lecplus) || intent.getAction().equals(lecminus)) {
                mode = 1;
                if (intent.getAction().equals(courseplus)) {
                    courseIndex++;
                    lecIndex=0;
                }
                if (intent.getAction().equals(courseminus)) {
                    courseIndex--;
                    lecIndex=0;
                }
                // Wraps courseIndex into range, e.g. with 3 courses, 2+1=3 becomes 0; 0-1=-1 stays
                // -1 under %, and the next step makes it 2.
                courseIndex %= ws.semInfo.course_no;
                // wrap around when stepping back from the first course
                if (courseIndex < 0)
                    courseIndex += ws.semInfo.course_no;
                if (intent.getAction().equals(lecplus)) {
                    lecIndex++;
                    // Stepping right moves one past the current lecture and then forward to a
                    // pending one; stepping left uses the overload with true after moving one
                    // back.
                    lecIndex = ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex);
                }
                if (intent.getAction().equals(lecminus)) {
                    lecIndex--;
                    lecIndex = ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex,true);
                }

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget2);
                Intent i = new Intent(context, SplashActivity.class);
                PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
                views.setOnClickPendingIntent(R.id.textView3, p);
                int tot = 0;
                for (int i3 = 0; i3 < ws.semInfo.course_no; i3++)
                    tot = tot + ws.courseInfoArray.get(i3).pending;
                views.setTextViewText(R.id.textView3, Integer.toString(tot));
                if (ws.semInfo.course_no > 1) {
                    views.setOnClickPendingIntent(R.id.butleft, getPendingSelfIntent(context, courseminus));
                    views.setOnClickPendingIntent(R.id.butright, getPendingSelfIntent(context, courseplus));
                }
                views.setTextViewText(R.id.textcoursename, ws.courseInfoArray.get(courseIndex).courseName);
                if (ws.courseInfoArray.get(courseIndex).pending > 1) {
                    views.setOnClickPendingIntent(R.id.Butlecleft, getPendingSelfIntent(context, lecminus));
                    views.setOnClickPendingIntent(R.id.Butlecright, getPendingSelfIntent(context, lecplus));
                }
                if (ws.courseInfoArray.get(courseIndex).pending == 0)
                    views.setTextViewText(R.id.Textlec, Constants.getString(Constants.Strings.nopending));
                else {
                    views.setTextViewText(R.id.Textlec, ws.lectures.get(courseIndex).getNextPendingLecture(lecIndex).getAttendanceString());
                    views.setOnClickPendingIntent(R.id.Textlec, getPendingSelfIntent(context, openlec));
                }

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisAppWidget = new ComponentName(context.getPackageName(), MyWidget.class.getName());
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            }
            if (intent.getAction().equals(openlec) || intent.getAction().equals(lecplus1) || intent.getAction().equals(lecminus1)) {
                // Lecture view: shows one lecture with buttons to mark it, step between lectures,
                // or go back.
                mode = 2;
                // The list shows the next pending lecture from lecIndex; open that one, or the one at
                // lecIndex when the course has none pending.
                if (intent.getAction().equals(openlec) && ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex) != -1)
                    lecIndex = ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex);
                if (intent.getAction().equals(lecplus1)) {
                    lecIndex++;
                    lecIndex = ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex);
                }
                if (intent.getAction().equals(lecminus1)) {
                    lecIndex--;
                    lecIndex = ws.lectures.get(courseIndex).getNextPendingLectureIndex(lecIndex,true);
                }
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget3);
                Intent i = new Intent(context, SplashActivity.class);
                PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
                views.setOnClickPendingIntent(R.id.textView3, p);
                // The arrows here send lecplus1/lecminus1 rather than lecplus/lecminus, so
                // stepping keeps the widget in the lecture view instead of returning to the course
                // view.
                views.setOnClickPendingIntent(R.id.butleft, getPendingSelfIntent(context, lecminus1));
                views.setOnClickPendingIntent(R.id.butright, getPendingSelfIntent(context, lecplus1));
                views.setOnClickPendingIntent(R.id.butpres, getPendingSelfIntent(context, pres));
                views.setOnClickPendingIntent(R.id.butabs, getPendingSelfIntent(context, abs));
                views.setOnClickPendingIntent(R.id.butcan, getPendingSelfIntent(context, can));
                // Tapping the lecture title sends closelec, which returns to the course view.
                views.setOnClickPendingIntent(R.id.textcoursename, getPendingSelfIntent(context, closelec));
                // Drops the parenthesised pending marker from the attendance text, since the title
                // already shows the lecture being decided.
                String str = ws.lectures.get(courseIndex).get(lecIndex).getAttendanceString();
                str = str.replace("(" + Constants.getString(Constants.Strings.pending) + ")", "");
                views.setTextViewText(R.id.textcoursename, str);
                int tot = 0;
                for (int i3 = 0; i3 < ws.semInfo.course_no; i3++)
                    tot = tot + ws.courseInfoArray.get(i3).pending;
                views.setTextViewText(R.id.textView3, Integer.toString(tot));

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisAppWidget = new ComponentName(context.getPackageName(), MyWidget.class.getName());
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            }

            // Cancel only removes an alarm whose PendingIntent matches this one. The WidgetService
            // target and request code WIDGET_INTENT_CODE must therefore equal the ones used when the alarm was
            // set.
            if (intent.getAction().compareTo(AppWidgetManager.ACTION_APPWIDGET_DELETED) == 0) {
                Intent alarmintent = new Intent(context, WidgetService.class);
                final PendingIntent pintent = PendingIntent.getBroadcast(context, Constants.WIDGET_INTENT_CODE, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarm.cancel(pintent);

                // RemoveWidget is started after the alarm is cancelled; FLAG_ACTIVITY_NEW_TASK is
                // required to start an activity from a receiver's context.
                Intent i = new Intent(context, RemoveWidget.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
        catch (NullPointerException e){
            // A NullPointerException anywhere above, for example ws still null in a fresh process
            // because onUpdate has not run, leads here to reload the semester and handle the same
            // intent again.
            db = DatabaseHandler.getInstance(context);
            ws = WritableSem.createFromDB(Settings.getInstance(context).getCurrentSemname(), db);
            // Marks made from the widget leave the stored course counts behind; recount them.
            ws.checkForNewLecs(db);
            onReceive(context, intent);
        }
    }

    /**
     * Builds an explicit broadcast back to this class; PendingIntents with the same request code
     * differ only by action, so each action string gets its own PendingIntent.
     */
    protected PendingIntent getPendingSelfIntent(Context context,String action){
        Intent i = new Intent(context, getClass());
        i.setAction(action);
        return PendingIntent.getBroadcast(context,0,i,0);
    }

}
