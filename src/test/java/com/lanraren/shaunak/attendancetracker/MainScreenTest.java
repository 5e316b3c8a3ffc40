/*
 * Drives the main activity under Robolectric and checks what it shows and enables with and without
 * a saved semester, and how back presses move through its rate and help prompts before it
 * finishes. backUntil cancels any showing dialog before pressing back again, and adView walks the
 * view tree depth first.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

	@Test
	public void showsTheActiveSemesterAndEnablesItsButtons() {
		twoWeekSem("Spring");
		MainActivity main = start(MainActivity.class);
		// Waits for the semester name to appear so the assertions below read the filled screen and
		// not an earlier state.
		until(() -> texts(root(main)).contains("Spring"));
		String shown = texts(root(main));
		assertTrue(shown, shown.contains("Courses: 2"));
		assertTrue(shown, shown.contains("Overall Attend.: 0.00%"));
		// Six is the pending count of the twoWeekSem fixture, the same figure the reminder and
		// new-semester tests expect.
		assertTrue(shown, shown.contains("View Pending(6)"));
		assertTrue(find(root(main), "View All Course Attendance").isEnabled());
		assertTrue(find(root(main), "Edit Active Sem").isEnabled());
		// the ad stand-in's banner is there and never shows
		assertEquals(View.GONE, adView((ViewGroup) root(main)).getVisibility());
	}

	@Test
	public void withoutASemesterOnlyNewSemIsEnabled() {
		MainActivity main = start(MainActivity.class);
		until(() -> true);
		assertFalse(find(root(main), "View All Course Attendance").isEnabled());
		// With no semester the pending count reads zero and that button is disabled as well.
		assertFalse(find(root(main), "View Pending(0)").isEnabled());
		assertTrue(find(root(main), "New Sem").isEnabled());
	}

	@Test
	public void backOffersRateAndHelpUntilAnsweredThenLeaves() {
		MainActivity main = start(MainActivity.class);
		Dialog rate = backUntil(main, "Would you like to rate");
		click(root(rate), "Don't remind again");
		// Choosing not to be reminded stores 1 as the rating preference.
		assertEquals(1, Settings.getInstance(main).getratepref());
		Dialog help = backUntil(main, "Click Here for Help Page");
		click(root(help), "Click Here for Help Page");
		// The help button starts a view of Dialogs.HELP_URL as the next activity and sets the help
		// preference to 1.
		assertEquals(Dialogs.HELP_URL, shadowOf(main).getNextStartedActivity().getDataString());
		assertEquals(1, Settings.getInstance(main).getHelppref());
		// Once both prompts are answered, enough presses must reach the branch that finishes the
		// activity.
		for (int i = 0; i < 30; i++)
			main.onBackPressed();
		assertTrue(main.isFinishing());
		// The last dialog is still the help one and it is closed, so those presses opened no new
		// prompt.
		assertTrue(dialog() == help && !help.isShowing());
	}

	/**
	 * Back is random among its branches; presses it until the dialog with that text shows. As on a
	 * device, back closes another dialog that is showing before it reaches the screen.
	 */
	private static Dialog backUntil(MainActivity main, String text) {
		// The 500-try bound makes a prompt that never comes fail with a message instead of looping
		// forever.
		for (int i = 0; i < 500; i++) {
			Dialog d = dialog();
			// A back press on a showing dialog cancels it, so cancel() is used here to match.
			if (d != null && d.isShowing())
				d.cancel();
			else
				main.onBackPressed();
			d = dialog();
			// The dialog is read again after the step because a back press may have opened a new
			// one.
			if (d != null && d.isShowing() && texts(root(d)).contains(text))
				return d;
		}
		throw new AssertionError("never offered: " + text);
	}

	private static AdView adView(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof AdView)
				return (AdView) v;
			// A nested group is returned from only when something below it is an AdView, so a null
			// from one branch doesn't stop the search of its siblings.
			if (v instanceof ViewGroup && adView((ViewGroup) v) != null)
				return adView((ViewGroup) v);
		}
		return null;
	}
}
