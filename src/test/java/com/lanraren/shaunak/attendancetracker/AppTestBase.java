package com.lanraren.shaunak.attendancetracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Host's part for the tests: a fresh app state per test, the main looper and background threads
 * run until something shows, and the texts of what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void freshApp() throws Exception {
		Field instance = DatabaseHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field id = Installation.class.getDeclaredField("sID");
		id.setAccessible(true);
		id.set(null, null);
		Settings.instance = null;
		Settings.db = null;
		Settings.lang = Constants.Lang.English;
		MainActivity.semInfo = null;
		SPref.emails = null;
		MyWidget.ws = null;
		MyWidget.courseIndex = 0;
		MyWidget.lecIndex = 0;
	}

	static DatabaseHandler db() {
		return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Midnight, offset days from today. */
	static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_YEAR, offset);
		return c;
	}

	/**
	 * The active semester of the last two weeks (ended yesterday), saved the way NewSem saves it:
	 * Maths on Mondays 09:00 and Thursdays 15:00, Physics on Tuesdays 14:00; all 6 lectures pending.
	 */
	static WritableSem twoWeekSem(String name) {
		return twoWeekSem(name, day(-1));
	}

	/** The same from two weeks ago to end. */
	static WritableSem twoWeekSem(String name, Calendar end) {
		Sem sem = new Sem();
		sem.semname = name;
		sem.setStart(day(-14));
		sem.setEnd(end);
		Course maths = new Course();
		maths.setname("Maths");
		maths.addLec(Calendar.MONDAY, 9, 0);
		maths.addLec(Calendar.THURSDAY, 15, 0);
		Course physics = new Course();
		physics.setname("Physics");
		physics.addLec(Calendar.TUESDAY, 14, 0);
		sem.addCourse(maths);
		sem.addCourse(physics);
		WritableSem ws = WritableSem.createFromSem(sem, db());
		Settings.getInstance(RuntimeEnvironment.getApplication()).setCurrentSemname(name);
		MainActivity.semInfo = ws.semInfo;
		return ws;
	}

	/** Runs the main looper and lets background work go on until cond holds (20 s at most). */
	static void until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// the looper's clock keeps pace with the real one, so the app's time-outs stay real
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	static <T extends Activity> T start(Class<T> cls) {
		return start(cls, null);
	}

	/** The activity the given one started last, launched as the system would. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** The activity parent started for a result, launched as the system would. */
	static Activity child(Activity parent) throws Exception {
		Intent intent = shadowOf(parent).peekNextStartedActivityForResult().intent;
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Hands the finished child's result back to its parent. */
	static void returnTo(Activity parent, Activity child) {
		Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a day in the shown date dialog and presses Set. */
	static void pickDate(Calendar day) {
		DatePicker dp = (DatePicker) first(root(dialog()), DatePicker.class);
		dp.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		click(root(dialog()), "Set");
	}

	/** Chooses a time in the shown time dialog and presses Set. */
	static void pickTime(int hour, int minute) {
		TimePicker tp = (TimePicker) first(root(dialog()), TimePicker.class);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);
		click(root(dialog()), "Set");
	}

	static View first(View v, Class<?> cls) {
		if (cls.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = first(((ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The topmost dialog still showing, else the last one shown. */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return shown.get(i);
		return ShadowDialog.getLatestDialog();
	}

	static View root(Dialog d) {
		return d.getWindow().getDecorView();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Every shown text under root, one per line, in layout order. */
	static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		for (TextView tv : textViews(root))
			if (tv.isShown() && tv.getText().length() > 0)
				sb.append(tv.getText()).append('\n');
		return sb.toString();
	}

	static List<TextView> textViews(View root) {
		List<TextView> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<TextView> out) {
		if (v instanceof TextView)
			out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** The shown view whose text is text, else the first that starts with it. */
	static TextView find(View root, String text) {
		for (TextView tv : textViews(root))
			if (tv.isShown() && tv.getText().toString().equals(text))
				return tv;
		for (TextView tv : textViews(root))
			if (tv.isShown() && tv.getText().toString().startsWith(text))
				return tv;
		throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
	}

	static void click(View root, String text) {
		find(root, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
