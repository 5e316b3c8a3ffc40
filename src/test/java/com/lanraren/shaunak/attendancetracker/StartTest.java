/*
 * Drives the app's start-up the way the launcher does and checks the screens a user walks through.
 * launch() finds the launcher activity through the package manager and starts it with that same
 * MAIN/LAUNCHER intent, so the test follows whatever the manifest declares. The first-run test
 * goes from the splash to the language dialog, then the help screen, then the main screen. The
 * later-run test sets the help flag first, so the splash hands over to MainActivity directly.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher activity, run as the launcher would, then what the user
 * sees. Run alone (README) it prints each screen.
 */
public class StartTest extends AppTestBase {

	/**
	 * Static so that UpgradeTest can start the app through the same entry point; the returned
	 * activity is the splash, whose successors are then fetched with next().
	 */
	static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity with no flags returns the best match within this package; its
		// activityInfo name is the fully qualified class that the manifest marks as the launcher.
		String cls = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo.name;
		// The intent is made explicit with the resolved class, so the started activity gets
		// exactly the intent that a launcher tap would deliver.
		main.setClassName(RuntimeEnvironment.getApplication(), cls);
		try {
			// asSubclass throws ClassCastException if the resolved class is not an Activity, so a
			// misconfigured manifest fails here.
			return start(Class.forName(cls).asSubclass(Activity.class), main);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is checked, so it is wrapped to keep launch() free of a
			// throws clause.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void firstRunGoesFromSplashThroughLanguageAndHelpToMain() throws Exception {
		Activity splash = launch();
		System.out.println("== " + splash.getLocalClassName() + "\n" + texts(root(splash)));
		// The language dialog appears after the splash has started, so the test polls for it
		// instead of reading it at once.
		until(() -> dialog() != null && dialog().isShowing());
		String lang = texts(root(dialog()));
		System.out.println("== dialog\n" + lang);
		assertTrue(lang.contains("Choose Language:"));
		// a tap outside leaves it open, as the first run has no other way on
		dialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue(dialog().isShowing());

		click(root(dialog()), "English");
		Activity help = next(splash);
		System.out.println("== " + help.getLocalClassName() + "\n" + texts(root(help)) + texts(root(dialog())));
		assertTrue(help instanceof HelpActivity);

		((android.view.ViewGroup) root(help).findViewById(android.R.id.content)).getChildAt(0).performClick();
		Activity main = next(help);
		// Waits until the main window is shown, so its texts are laid out before they are read.
		until(() -> main.getWindow().getDecorView().isShown());
		System.out.println("== " + main.getLocalClassName() + "\n" + texts(root(main)));
		assertTrue(texts(root(main)).contains("New Sem"));
	}

	@Test
	public void laterRunsGoStraightToMain() throws Exception {
		// Marking the help as already seen makes this look like a later start.
		Settings.getInstance(RuntimeEnvironment.getApplication()).setHelpinit(1);
		Activity splash = launch();
		// Waits until the splash has queued its next activity; only then can next() return it.
		until(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(next(splash) instanceof MainActivity);
		assertTrue(splash.isFinishing());
	}
}
