/*
 * Saves two semesters, switches the active one from the change-semester screen, then removes the
 * other and checks the database.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ChangeSemTest extends AppTestBase {

	@Test
	public void switchesTheActiveSemesterAndRemovesAnother() {
		twoWeekSem("Spring");
		// Autumn is saved last, so it becomes the current semester and Spring has to be switched
		// to.
		twoWeekSem("Autumn");
		ChangeSemActivity cs = start(ChangeSemActivity.class);
		click(root(cs), "Spring");
		// The switch finishes asynchronously behind a dialog, so the test waits until the setting
		// has changed and that dialog has closed.
		until(() -> "Spring".equals(Settings.currentSemname) && !dialog().isShowing());
		assertEquals("Spring", MainActivity.semInfo.SemName);
		// Spring is now active, so the Remove button that is tapped removes Autumn, as the asserts
		// that follow confirm.
		click(root(cs), "Remove");
		assertNull(db().getSemInfo("Autumn"));
		assertEquals(1, db().getAllSemInfo().size());
	}
}
