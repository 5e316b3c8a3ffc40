/*
 * Places the home-screen widget as a launcher would and checks what its views show and how taps
 * change them. place() creates the widget, runs WidgetConfig with the configure intent, then fires
 * the hourly alarm's broadcast so the widget draws. text() and tap() read and click views on the
 * widget view. fire() and tap() idle the main looper so that broadcasts and clicks have taken
 * effect before the next assertion.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

public class WidgetTest extends AppTestBase {
	/**
	 * Shared by the helpers and the tests: the application and the shadows that expose widget
	 * views and scheduled alarms.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/** Places the widget as the launcher does: the provider's first view, then its configure activity. */
	int place() {
		int id = widgets.createWidget(MyWidget.class, R.layout.widget1);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		WidgetConfig wc = start(WidgetConfig.class, configure);
		// A configure activity must finish with RESULT_OK and the widget id in its result for the
		// launcher to keep the widget.
		assertEquals(Activity.RESULT_OK, shadowOf(wc).getResultCode());
		assertEquals(id, shadowOf(wc).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// the hourly refresh fires at once
		fire(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
		return id;
	}

	/**
	 * Idling the main looper runs the receiver before the caller asserts on the widget views.
	 */
	void fire(Intent broadcast) {
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id, int view) {
		return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
	}

	void tap(int id, int view) {
		widgets.getViewFor(id).findViewById(view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withoutASemesterTheWidgetSaysSoAndASecondIsRefused() {
		int id = place();
		assertEquals("No Sem Added", text(id, R.id.textView4));
		// The refresh alarm repeats every hour.
		assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().interval);
		// Only one widget is allowed, so a second configure request is cancelled with a toast.
		WidgetConfig second = start(WidgetConfig.class, new Intent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
		assertEquals("Widget Already Added", ShadowToast.getTextOfLatestToast());

		// a semester without courses has nothing to show either
		Sem empty = new Sem();
		empty.semname = "Empty";
		empty.setStart(day(-1));
		WritableSem.createFromSem(empty, db());
		Settings.getInstance(app).setCurrentSemname("Empty");
		// Redraws after switching the current semester to the empty one.
		fire(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
		assertEquals("No Sem Added", text(id, R.id.textView4));
	}

	@Test
	public void listsPendingLecturesMovesBetweenThemAndMarksFromTheWidget() throws Exception {
		WritableSem ws = twoWeekSem("Spring");
		int id = place();
		// textView3 is the pending total: Maths 4 plus Physics 2 gives 6.
		assertEquals("6", text(id, R.id.textView3));
		assertEquals("Maths", text(id, R.id.textcoursename));
		assertEquals(ws.lectures.get(0).get(0).getAttendanceString(), text(id, R.id.Textlec));
		// butright steps to the next course and Butlecright to the next pending lecture of that
		// course.
		tap(id, R.id.butright);
		assertEquals("Physics", text(id, R.id.textcoursename));
		tap(id, R.id.Butlecright);
		String second = ws.lectures.get(1).get(1).getAttendanceString();
		assertEquals(second, text(id, R.id.Textlec));

		// Tapping a lecture opens it: the name field shows it without "(Pending)" and the mark
		// buttons appear. Tapping the name goes back.
		tap(id, R.id.Textlec);
		assertEquals(second.replace("(Pending)", ""), text(id, R.id.textcoursename));
		assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.butpres).getVisibility());
		tap(id, R.id.textcoursename);
		assertEquals("Physics", text(id, R.id.textcoursename));
		tap(id, R.id.Textlec);
		tap(id, R.id.butpres);
		// Marking Physics lecture 2 present lowers the total from 6 to 5, and the list falls back
		// to Physics's first lecture.
		assertEquals("5", text(id, R.id.textView3));
		assertEquals(1, db().getLectures("Spring", "Physics").get(1).status);
		assertEquals(ws.lectures.get(1).get(0).getAttendanceString(), text(id, R.id.Textlec));

		// a mark that reaches a new process (nothing loaded, back at the first course) still lands
		MyWidget.ws = null;
		MyWidget.ctx = null;
		MyWidget.courseIndex = MyWidget.lecIndex = 0;
		// Maths lecture 1 is marked in the database behind the widget's back, so the reloaded list
		// starts at Maths lecture 2.
		ws.lectures.get(0).get(0).updateStatusInDB(db(), 1);
		tap(id, R.id.Textlec);
		tap(id, R.id.butabs);
		assertEquals(1, db().getLectures("Spring", "Maths").get(0).status);
		assertEquals(2, db().getLectures("Spring", "Maths").get(1).status);
		// Worked example: 6 minus Physics lecture 2, Maths lecture 1 and Maths lecture 2 leaves 3.
		assertEquals("3", text(id, R.id.textView3));

		// Physics with nothing pending: its "No Pending" line keeps the tap the launcher set for Maths
		tap(id, R.id.butright);
		tap(id, R.id.Textlec);
		tap(id, R.id.butcan);
		tap(id, R.id.butright);
		tap(id, R.id.butright);
		assertEquals("No Pending", text(id, R.id.Textlec));
		tap(id, R.id.Textlec);
		assertEquals(db().getLectures("Spring", "Physics").get(0).getAttendanceString(), text(id, R.id.textcoursename));
	}

	@Test
	public void arrowsGoRoundThePendingLecturesOnly() {
		WritableSem ws = twoWeekSem("Spring");
		// Leaves Maths lectures 0, 1 and 3 pending, and only lecture 1 for Physics.
		ws.lectures.get(0).get(2).updateStatusInDB(db(), 1);
		ws.lectures.get(1).get(0).updateStatusInDB(db(), 1);
		int id = place();
		// Starting on Maths lecture 0, the arrow visits 1, then 3, skipping 2, and wraps back to
		// 0.
		for (int i : new int[] {1, 3, 0}) {
			tap(id, R.id.Butlecright);
			assertEquals(ws.lectures.get(0).get(i).getAttendanceString(), text(id, R.id.Textlec));
		}
		// Physics: only its last lecture is pending; the list shows it, opens it, and its arrows stay on it
		tap(id, R.id.butright);
		String last = ws.lectures.get(1).get(1).getAttendanceString();
		assertEquals(last, text(id, R.id.Textlec));
		tap(id, R.id.Textlec);
		for (int arrow : new int[] {R.id.butright, R.id.butleft}) {
			tap(id, arrow);
			assertEquals(last.replace("(Pending)", ""), text(id, R.id.textcoursename));
		}
	}

	@Test
	public void removingTheWidgetCancelsItsRefreshAndClearsTheFlag() throws Exception {
		int id = place();
		// The delete broadcast is sent explicitly to the provider with the widget's id.
		fire(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, MyWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// Deleting the widget starts RemoveWidget. Running it with that intent resets the
		// one-widget flag to 0.
		Intent remove = shadowOf(app).getNextStartedActivity();
		start(RemoveWidget.class, remove);
		assertEquals(0, Settings.widget);
	}
}
