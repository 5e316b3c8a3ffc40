/*
 * Opens the about dialog from the header of the change-semester screen, checks its texts in order
 * and the intents its links start, then checks that the settings icon opens SettingsActivity.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class AboutHelpTest extends AppTestBase {

	@Test
	public void headerAboutButtonListsTheLinks() {
		// The header is taken from the first child of the content view, so this test depends on
		// the screen's view tree keeping that nesting.
		ChangeSemActivity screen = start(ChangeSemActivity.class);
		// the header: icon, title, settings, about
		android.view.ViewGroup header = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		header = (android.view.ViewGroup) header.getChildAt(0);
		// Index 3 is the about button in the order the comment above lists; index 2, used further
		// down, is settings.
		header.getChildAt(3).performClick();
		String shown = texts(root(dialog()));
		assertTrue(shown, shown.startsWith("Attendance Tracker\nBy Jordan Avery\nClick Here for Help Page\n"));
		// The dialog stays open after a link, which is why it can be looked up again for the next
		// click.
		click(root(dialog()), "Click to email me");
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Attendance Tracker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		click(root(dialog()), "Click to rate the app");
		// The rate link must start an intent whose data is exactly MARKET_URL.
		assertEquals(Dialogs.MARKET_URL, shadowOf(screen).getNextStartedActivity().getDataString());

		header.getChildAt(2).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
