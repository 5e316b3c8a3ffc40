/*
 * Drives SettingsActivity through its toggles and pickers, which update Settings' static fields
 * and the alarm manager, then the widget fix, the language switch, and backup and restore against
 * Robolectric's external storage. sdCard mounts storage and resolves the AttendanceTracker folder
 * before each test. The backup test first blocks that folder with a plain file, then writes an
 * old-format backup beside the new one and restores both. The restore-list test relies on
 * Dialogs.ll2 holding one row per file, each row's second child being a remove button tagged with
 * the row's index.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.widget.NumberPicker;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {
	File dir;

	@Before
	public void sdCard() {
		// Mounting the storage makes the app treat the sdcard as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(Environment.getExternalStorageDirectory(), "AttendanceTracker");
	}

	@Test
	public void notificationsDefaulterWidgetAndLanguage() {
		SettingsActivity sa = start(SettingsActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) sa.getSystemService(Context.ALARM_SERVICE));
		click(root(sa), "Notifications");
		// The first click turns notifications on.
		assertEquals(1, Settings.noti);
		click(root(sa), "Notification Time (20 : 00)");
		// Picking 07:30 schedules a daily alarm at that time.
		pickTime(7, 30);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertEquals(7 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		click(root(sa), "Notifications");
		// The second click turns them off and cancels the alarm.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		click(root(sa), "Defaulter Info");
		click(root(sa), "Defaulter Percentage(75%)");
		((NumberPicker) first(root(dialog()), NumberPicker.class)).setValue(80);
		click(root(dialog()), "Set");
		assertEquals(80, Settings.defper);
		assertTrue(texts(root(sa)).contains("Defaulter Percentage(80%)"));

		Settings.getInstance(sa).setWidget(1);
		// The fix resets the widget flag to 0.
		click(root(sa), "Fix \"Widget Already Added\"");
		assertEquals(0, Settings.widget);
		assertEquals("Widget Fixed", ShadowToast.getTextOfLatestToast());

		click(root(sa), "Change Language");
		click(root(dialog()), "Deutsch");
		assertEquals(Constants.Lang.German, Settings.getInstance(sa).getLang());
		// The screen is redrawn in German, so the English label is gone and the one from Constants
		// shows.
		assertFalse(texts(root(sa)).contains("Change Language"));
		assertTrue(texts(root(sa)).contains(Constants.getString(Constants.StringsSett.changelang)));
	}

	@Test
	public void backsUpAndRestoresBothFormats() throws Exception {
		WritableSem spring = twoWeekSem("Spring");
		// Marks the first Physics lecture with status 1 so the restored copy can be checked for
		// it.
		spring.lectures.get(1).get(0).updateStatusInDB(db(), 1);
		SettingsActivity sa = start(SettingsActivity.class);
		// the folder can't be made: nothing is backed up, and the user is told so
		dir.getParentFile().mkdirs();
		// A file at the folder's path makes creating the folder fail.
		dir.createNewFile();
		click(root(sa), "Backup to sdcard");
		until(() -> "External Storage not available".equals(ShadowToast.getTextOfLatestToast()));
		dir.delete();
		dir.mkdirs();
		long t = NewSemTest.START.getTimeInMillis();
		// the older line-based backup: name, courses, version 1, then a course with 2 lectures
		Files.write(new File(dir, "Old 2013-01-01_10-00-00.bak").toPath(),
				("Old\n1\n1\nChem\n2\n" + t + "\n1\n" + (t + 3600000) + "\n2\n").getBytes());
		// This backup writes a new-format file beside the old one, giving two files.
		click(root(sa), "Backup to sdcard");
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Backed up to file"));
		assertEquals(2, dir.list().length);

		// .bak2 restores the Spring backup first, then .bak the older one; the row clicked is the
		// one whose text ends in the extension and that has a tag set.
		for (String file : new String[] {".bak2", ".bak"}) {
			click(root(sa), "Restore from sdcard");
			for (android.widget.TextView tv : textViews(root(dialog())))
				if (tv.getText().toString().endsWith(file) && tv.getTag() != null) {
					tv.performClick();
					break;
				}
			until(() -> "Restore Complete".equals(ShadowToast.getTextOfLatestToast()));
			// Clearing the toasts keeps the next wait from seeing the previous Restore Complete.
			ShadowToast.reset();
		}
		// Three semesters: Spring, its restored copy under a suffixed name, and Old.
		assertEquals(3, db().getAllSemInfo().size());
		// The semester restored last becomes the current one.
		assertEquals("Old", Settings.getInstance(sa).getCurrentSemname());
		SemInfo copy = db().getAllSemInfo().get(1);
		assertTrue(copy.SemName.startsWith("Spring_"));
		assertEquals(1, db().getLectures(copy.SemName, "Physics").get(0).status);
		LectureArray chem = db().getLectures("Old", "Chem");
		assertEquals(1, chem.get(0).status);
		assertEquals(2, chem.get(1).status);
	}

	@Test
	public void removingFilesFromTheRestoreListRenumbersItAndClosesOnTheLast() throws Exception {
		dir.mkdirs();
		for (String name : new String[] {"a.bak", "b.bak", "c.bak2"})
			new File(dir, name).createNewFile();
		SettingsActivity sa = start(SettingsActivity.class);
		click(root(sa), "Restore from sdcard");
		android.app.Dialog list = dialog();
		String first = ((android.widget.TextView) ((android.view.ViewGroup) Dialogs.ll2.getChildAt(0)).getChildAt(0)).getText().toString();
		removeRow(0);
		assertFalse(new File(dir, first).exists());
		// Two rows remain, and each remove button's tag is again its position.
		assertEquals(2, Dialogs.ll2.getChildCount());
		for (int i = 0; i < 2; i++)
			assertEquals(i, ((android.view.ViewGroup) Dialogs.ll2.getChildAt(i)).getChildAt(1).getTag());
		removeRow(1);
		// Removing the last file closes the list and shows a toast.
		removeRow(0);
		assertFalse(list.isShowing());
		assertEquals("No more Files remaining", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dir.list().length);
	}

	/** Remove on that row of the restore list, then Yes. */
	private static void removeRow(int row) {
		((android.view.ViewGroup) Dialogs.ll2.getChildAt(row)).getChildAt(1).performClick();
		click(root(dialog()), "Yes");
	}
}
