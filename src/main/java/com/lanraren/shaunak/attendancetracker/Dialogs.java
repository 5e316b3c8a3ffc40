/*
 * Builds every dialog of the app in code and shows it straight away. createDialogFrame gives each
 * one the same frame and shows it, and the caller then fills the returned layout. Buttons come
 * from addButton, buttonRow and setCancelRow, and each button dismisses its dialog before it calls
 * the interface that the caller passed in. Dialog state lives in the listeners each call creates,
 * apart from ll2, which holds the rows of the newest restore list. Closing a dialog by back or by
 * a tap outside runs no callback, except in LangDialog, which reports it as onCancel, and
 * showHelpDialog, which finishes the screen.
 */
package com.lanraren.shaunak.attendancetracker;

import static com.lanraren.shaunak.attendancetracker.SPref.dptopx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lanraren.shaunak.attendancetracker.Constants.StringsDialogs;
import com.lanraren.shaunak.attendancetracker.SPref.Colors;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every dialog of the app, built in code on the app's frame. Each button closes its dialog before
 * its callback runs, so a callback may finish the calling screen.
 */
public class Dialogs {
	/**
	 * The help page address, used by showHelpDialog's text and by the about dialog's first link.
	 */
	static final String HELP_URL = "http://help.example/Attendance-Tracker-Help.html";
	static final String FEEDBACK_URL = "http://help.example/Attendance-Tracker-Feedback.html";
	/**
	 * Opened by the about dialog's rate link; AboutHelpTest compares the started intent's data
	 * with this constant.
	 */
	static final String MARKET_URL = "market://details?id=com.example.attendancetracker";
	/**
	 * The rows of the restore list; RemoveFileClickListener removes and renumbers them.
	 */
	static LinearLayout ll2;

	/**
	 * Shared by the plain two-button dialog, the language chooser and the semester summaries.
	 */
	interface onOkCancel {
		void onOk();
		void onCancel();
	}

	/**
	 * Like onOkCancel, but it hands back the index the dialog was opened with, so one listener can
	 * serve several queued shares.
	 */
	interface onOkCancelWithArg {
		void onOk(int index);
		void onCancel(int index);
	}

	interface onrateDialog {
		void onOK();
		void onnotnow();
		void onnever();
	}

	interface onemailsselect {
		void emailsselect(ArrayList<String> emails, String comment);
	}

	interface TimeSet {
		void onTimeSet(int hour, int minute);
	}

	interface NumSet {
		void onNumSet(int num);
	}

	interface DateSet {
		void onDateSet(Calendar cal);
	}

	interface AddLec {
		void onAddLec(int index);
	}

	/**
	 * onRemove receives a callback from SettingsActivity, so the removal can be confirmed before
	 * the row leaves ll2.
	 */
	interface onRemoveFileListPress {
		void onRestore(int position);
		void onRemove(int position, SettingsActivity.removeok callback);
	}

	/**
	 * Gives d the app's frame (no title, app background), shows it and returns the vertical layout
	 * to fill. A tap outside or back closes it.
	 */
	public static LinearLayout createDialogFrame(Context ctx, Dialog d, Handler h) {
		// The background is loaded lazily on the first dialog, so getbg below never returns null
		// afterwards.
		if (Constants.getbg(ctx) == null)
			Constants.loadimagesintomemory(ctx);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(ctx);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundDrawable(Constants.getbg(ctx));
		// The 10 dp padding is converted through SPref.dptopx; the same helper sizes every margin
		// and image in this class.
		ll.setPadding(dptopx(10), dptopx(10), dptopx(10), dptopx(10));
		d.setContentView(ll);
		d.setCanceledOnTouchOutside(true);
		// The dialog is shown before it has content, so every caller adds its views after show;
		// they still appear because the content view is already set.
		d.show();
		return ll;
	}

	/**
	 * Used as a progress note: it has no button and cannot be cancelled, so whoever calls this
	 * must keep the returned dialog and dismiss it.
	 */
	public static Dialog loadsaveDialog(Context ctx, String text, MyTextView tv, Handler h) {
		Dialog d = new Dialog(ctx);
		LinearLayout ll = createDialogFrame(ctx, d, h);
		// This overrides the cancel-on-outside-touch that createDialogFrame switched on; back and
		// outside taps are both ignored.
		d.setCancelable(false);
		tv.setTextSizeColor(Colors.WHITE, 20);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv);
		return d;
	}

	/**
	 * yesNo chooses between the Yes/No labels and OK/Cancel. When cancelable is true, closing by
	 * back or by an outside tap calls neither callback method.
	 */
	public static void createDialog(Activity act, String text, final onOkCancel callback, boolean yesNo, boolean cancelable, Handler h) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		// This comes after createDialogFrame, which turned on cancel-on-outside-touch, so a false
		// here makes both back and outside taps do nothing.
		d.setCancelable(cancelable);
		ll.addView(new MyTextView(act, Colors.WHITE, 20, text));
		LinearLayout row = buttonRow(act, ll);
		addButton(act, row, Constants.getString(yesNo ? StringsDialogs.yes : StringsDialogs.ok), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onOk();
			}
		});
		addButton(act, row, Constants.getString(yesNo ? StringsDialogs.no : StringsDialogs.cancel), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onCancel();
			}
		});
	}

	/**
	 * The language names are the ones Settings.getLanguage gives. A choice is stored before onOk.
	 */
	public static void LangDialog(final Activity act, final onOkCancel callback, boolean cancelable) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, null);
		d.setCancelable(cancelable);
		// An outside tap no longer closes the dialog; back still cancels it when cancelable is
		// true, and the listener below turns that into onCancel.
		d.setCanceledOnTouchOutside(false);
		// This fires only on a cancel; the language buttons call dismiss, which does not run it,
		// so a choice never reaches onCancel.
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				callback.onCancel();
			}
		});
		ll.addView(new MyTextView(act, Colors.CANCELLED, 25, Constants.getString(StringsDialogs.chooselang)));
		// names and langs are parallel arrays: the button at position i stores langs[i]. Keep both
		// at the same length and order.
		final String[] names = {"English", "Deutsch", "Espa\u00f1ol"};
		final Constants.Lang[] langs = {Constants.Lang.English, Constants.Lang.German, Constants.Lang.Spanish};
		for (int i = 0; i < names.length; i++) {
			final Constants.Lang lang = langs[i];
			addButton(act, ll, names[i], new OnClickListener() {
				public void onClick(View v) {
					// The language is stored before onOk runs, so the callback already reads
					// strings in the chosen language.
					Settings.getInstance(act).setLang(lang);
					d.dismiss();
					callback.onOk();
				}
			});
		}
	}

	/**
	 * Shows a message with one OK button and no callback; back or an outside tap closes it just as
	 * OK does.
	 */
	public static void msgDialog(Activity act, Handler h, String msg) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		ll.addView(new MyTextView(act, Colors.WHITE, 20, msg));
		addButton(act, ll, Constants.getString(StringsDialogs.ok), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
			}
		});
	}

	public static void rateDialog(Activity act, Handler h, final onrateDialog callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		ll.addView(new MyTextView(act, Colors.WHITE, 20, Constants.getString(Constants.StringsMain.rateapp)));
		// The three buttons go straight into the vertical layout, not into a buttonRow, so they
		// stand one above another.
		addButton(act, ll, Constants.getString(StringsDialogs.yes), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onOK();
			}
		});
		addButton(act, ll, Constants.getString(Constants.StringsMain.notnow), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onnotnow();
			}
		});
		addButton(act, ll, Constants.getString(Constants.StringsMain.never), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onnever();
			}
		});
	}

	/**
	 * Shown from the main screen's back button: closing it, by the link or otherwise, leaves the
	 * screen.
	 */
	public static void showHelpDialog(final Activity act, Handler h) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		// Every way of closing the dialog finishes the activity: the link below, back, or a tap
		// outside.
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				act.finish();
			}
		});
		MyTextView tv = new MyTextView(act, Colors.CANCELLED, 25, Constants.getString(Constants.Strings.helppage));
		tv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The help preference is stored before the page opens, then the dismissal finishes
				// the screen.
				Settings.getInstance(act).setHelppref(1);
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL)));
				d.dismiss();
			}
		});
		ll.addView(tv);
	}

	public static void aboutDialog(final Activity act, Handler h) {
		// This dialog has no close button; only back or an outside tap closes it. The links leave
		// it open.
		Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		String appname = act.getString(R.string.app_name);
		ll.addView(new MyTextView(act, Colors.CANCELLED, 30, appname));
		ll.addView(new MyTextView(act, Colors.WHITE, 18, Constants.getString(Constants.Strings.byme)));
		// The mailto: URI carries no recipient; only the subject is filled, with the app name that
		// AboutHelpTest checks.
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_SUBJECT, appname);
		addLink(act, ll, Constants.getString(Constants.Strings.helppage), new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL)));
		addLink(act, ll, Constants.getString(Constants.Strings.rate), new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL)));
		addLink(act, ll, Constants.getString(Constants.Strings.email), email);
		addLink(act, ll, Constants.getString(Constants.Strings.feedback), new Intent(Intent.ACTION_VIEW, Uri.parse(FEEDBACK_URL)));
	}

	public static void showSemSummaryDialog(Activity act, Handler h, Sem sem, onOkCancel callback) {
		semSummary(act, h, sem, callback, true);
	}

	/**
	 * Shows the same summary, with Cancel, as showSemSummaryDialog.
	 */
	public static void showSemSummaryDialog1(Activity act, Handler h, Sem sem, onOkCancel callback) {
		semSummary(act, h, sem, callback, true);
	}

	/**
	 * Read-only: one OK, and the callback may be null.
	 */
	public static void showSemSummaryDialog2(Activity act, Handler h, Sem sem, onOkCancel callback) {
		semSummary(act, h, sem, callback, false);
	}

	/**
	 * withCancel adds the heading and a Cancel button; without it only OK remains, and OK checks
	 * for a null callback. Cancel calls the callback without a check, so callers that pass true
	 * must supply a non-null callback.
	 */
	private static void semSummary(Activity act, Handler h, Sem sem, final onOkCancel callback, boolean withCancel) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		if (withCancel)
			ll.addView(new MyTextView(act, Colors.CANCELLED, 20, Constants.getString(Constants.StringsNewsem.newsemsummary)));
		String text = Constants.getString(Constants.StringsNewsem.semname) + ": " + sem.semname + "\n";
		// sem.getStart() must not be null here, because dateString reads fields from it directly.
		text += Constants.getString(Constants.StringsNewsem.semstart) + " " + dateString(sem.getStart()) + "\n";
		if (sem.getEnd() != null)
			text += Constants.getString(Constants.StringsNewsem.semend) + " " + dateString(sem.getEnd()) + "\n";
		// Each course takes a numbered line and then one indented line per weekly slot. For Maths
		// with two slots this gives "1: " plus the course string and two lines that begin with
		// four spaces; EditSemTest checks exactly this shape.
		for (int i = 0; i < sem.getTotalCourses(); i++) {
			Course course = sem.getCourse(i);
			text += "\n" + (i + 1) + ": " + course.getCourseString();
			for (int j = 0; j < course.getLecPerWeek(); j++)
				text += "\n    " + course.getLecString(j);
		}
		ScrollView sv = new ScrollView(act);
		sv.addView(new MyTextView(act, Colors.WHITE, 18, text));
		// Height 0 with weight 1 gives the scroll view only the space left over, so a long course
		// list scrolls while the button row stays on screen.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		ll.addView(sv, lp);
		LinearLayout row = buttonRow(act, ll);
		addButton(act, row, Constants.getString(StringsDialogs.ok), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				if (callback != null)
					callback.onOk();
			}
		});
		if (withCancel)
			addButton(act, row, Constants.getString(StringsDialogs.cancel), new OnClickListener() {
				public void onClick(View v) {
					d.dismiss();
					callback.onCancel();
				}
			});
	}

	/**
	 * Formats a date as short weekday, month name, then the day padded to two digits and the year
	 * to four; day 5 prints as "05". Calendar.MONTH is passed on zero-based, as Calendar stores
	 * it.
	 */
	static String dateString(Calendar cal) {
		return Constants.dayofweekstrshort(cal.get(Calendar.DAY_OF_WEEK)) + ", " + Constants.monthname(cal.get(Calendar.MONTH))
				+ " " + String.format("%02d, %04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.YEAR));
	}

	/**
	 * Set hands back a new Calendar on the chosen day at 00:00:00.000. initial null starts on today.
	 */
	public static void showDateDialog(Activity act, Handler h, Calendar initial, final DateSet callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		// The calendar passed in is only read, never changed.
		Calendar cal = initial == null ? Calendar.getInstance() : initial;
		final DatePicker dp = new DatePicker(act);
		dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		ll.addView(dp);
		setCancelRow(act, ll, d, new OnClickListener() {
			public void onClick(View v) {
				// A new Calendar is built on each Set, so the caller gets a fresh object with the
				// clock zeroed. The DatePicker month is zero-based like Calendar's, so it needs no
				// shift.
				Calendar chosen = Calendar.getInstance();
				chosen.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(), 0, 0, 0);
				chosen.set(Calendar.MILLISECOND, 0);
				d.dismiss();
				callback.onDateSet(chosen);
			}
		});
	}

	public static void showTimeDialog(Activity act, Handler h, int hour, int minute, final TimeSet callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		final TimePicker tp = new TimePicker(act);
		// The 24-hour view keeps the returned hour in 0–23 with no AM/PM step.
		tp.setIs24HourView(true);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);
		ll.addView(tp);
		setCancelRow(act, ll, d, new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onTimeSet(tp.getCurrentHour(), tp.getCurrentMinute());
			}
		});
	}

	/**
	 * The defaulter percentage, 0 to 100.
	 */
	public static void showNumberDialog(Activity act, Handler h, int current, final NumSet callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		// The picker is limited to 0–100, so onNumSet only ever receives a value in that range.
		final NumberPicker np = new NumberPicker(act);
		np.setMinValue(0);
		np.setMaxValue(100);
		np.setValue(current);
		ll.addView(np);
		setCancelRow(act, ll, d, new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onNumSet(np.getValue());
			}
		});
	}

	/**
	 * One row per file in ll2: child 0 is the name (a tap restores it), child 1 the remove button.
	 * Both carry the row's position as their tag.
	 */
	public static Dialog restoreFileListDialog(Activity act, Handler h, ArrayList<String> files, final onRemoveFileListPress callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		ll.addView(new MyTextView(act, Colors.CANCELLED, 22, Constants.getString(Constants.StringsSett.restore1)));
		ScrollView sv = new ScrollView(act);
		ll.addView(sv);
		// ll2 is static and is replaced on every call, so only the most recently built list is the
		// one RemoveFileClickListener changes.
		ll2 = new LinearLayout(act);
		ll2.setOrientation(LinearLayout.VERTICAL);
		sv.addView(ll2);
		for (int i = 0; i < files.size(); i++) {
			LinearLayout row = new LinearLayout(act);
			MyTextView name = new MyTextView(act, Colors.WHITE, 18, files.get(i));
			// The tag is boxed as an Integer, which the cast in onClick depends on; it starts as
			// the row's index in files.
			name.setTag(i);
			name.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					d.dismiss();
					callback.onRestore((Integer) v.getTag());
				}
			});
			// Width 0 with weight 1 lets the name take the row's spare width and pushes the remove
			// button to the right edge.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			row.addView(name, lp);
			MyButton remove = new MyButton(act, Colors.ABSENT, 15, Constants.getString(Constants.Strings.remove));
			remove.setBackgroundResource(R.drawable.butabsselect1);
			remove.setTag(i);
			// Removing a row does not dismiss the dialog; only tapping a name does, and then
			// onRestore receives the tag the name carries at that moment.
			remove.setOnClickListener(new RemoveFileClickListener(callback));
			row.addView(remove);
			ll2.addView(row);
		}
		return d;
	}

	/**
	 * Long press on a course: its attendance, the defaulter forecast when that is on, and adding
	 * an extra lecture.
	 */
	public static void createOptionsMenu(Activity act, final AddLec callback, final int index, Handler h, CourseInfo course, int semmode) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		ll.addView(new MyTextView(act, Colors.WHITE, 30, course.courseName));
		ll.addView(new MyTextView(act, Colors.WHITE, 18, course.getAttendanceString()));
		// The defaulter forecast appears only when that setting is exactly 1.
		if (Settings.getInstance(act).getDefaulter() == 1)
			ll.addView(new MyTextView(act, Colors.CANCELLED, 18, course.getDefaulterInfoString(semmode)));
		addButton(act, ll, Constants.getString(StringsDialogs.addextlec), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onAddLec(index);
			}
		});
	}

	/**
	 * A semester shared with this account, as the splash poll stored it at index.
	 */
	public static void semRecv(Activity act, Handler h, final int index, final onOkCancelWithArg callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		ll.addView(new MyTextView(act, Colors.CANCELLED, 20, Constants.getString(StringsDialogs.sharetitle)));
		// SPref.picbits, names, emails, semname and comments are parallel lists read at the same
		// index, so all must hold an entry at index. A null picture only drops the 80 dp image.
		if (SPref.picbits.get(index) != null) {
			ImageView iv = new ImageView(act);
			iv.setImageBitmap(SPref.picbits.get(index));
			ll.addView(iv, new LinearLayout.LayoutParams(dptopx(80), dptopx(80)));
		}
		ll.addView(new MyTextView(act, Colors.WHITE, 20, SPref.names.get(index) + "\n" + SPref.emails.get(index)));
		ll.addView(new MyTextView(act, Colors.PRESENT, 22, SPref.semname.get(index)));
		ll.addView(new MyTextView(act, Colors.WHITE, 18, SPref.comments.get(index)));
		LinearLayout row = buttonRow(act, ll);
		addButton(act, row, Constants.getString(StringsDialogs.accept), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onOk(index);
			}
		});
		addButton(act, row, Constants.getString(StringsDialogs.ignore), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				callback.onCancel(index);
			}
		});
	}

	/**
	 * Share with the registered contacts Settings stored (ticked from a list) and with typed,
	 * comma-separated e-mail ids.
	 */
	public static void showShareDialog(final Activity act, Handler h, final onemailsselect callback) {
		final Dialog d = new Dialog(act);
		LinearLayout ll = createDialogFrame(act, d, h);
		ArrayList<String> ids = new ArrayList<String>(), names = new ArrayList<String>();
		final ArrayList<String> emails = new ArrayList<String>();
		// getAllContacts fills the three lists as parallel lists: position i of names and emails
		// belongs to the same contact, and the loop below relies on that.
		DatabaseHandler.getInstance(act).getAllContacts(ids, names, emails);

		final LinearLayout contacts = new LinearLayout(act);
		contacts.setOrientation(LinearLayout.VERTICAL);
		contacts.setVisibility(View.GONE);
		final ArrayList<CheckBox> ticks = new ArrayList<CheckBox>();
		// Each CheckBox is added to ticks in the same order as emails, so ticks.get(i) stands for
		// emails.get(i) when Send is pressed.
		for (int i = 0; i < emails.size(); i++) {
			CheckBox cb = new CheckBox(act);
			cb.setTypeface(SPref.font);
			cb.setTextColor(Color.WHITE);
			cb.setText(names.get(i) + " (" + emails.get(i) + ")");
			contacts.addView(cb);
			ticks.add(cb);
		}
		// With no contacts the heading only shows a notice, and the toggle below is not attached,
		// so the empty list can never be opened.
		MyTextView tvcont = new MyTextView(act, Colors.CANCELLED, 18, emails.size() > 0
				? String.format(Constants.getString(StringsDialogs.contpres), emails.size())
				: Constants.getString(StringsDialogs.cont0));
		if (emails.size() > 0)
			tvcont.setOnClickListener(toggle(contacts));
		ll.addView(tvcont);
		ll.addView(contacts);

		final MyEditText typed = new MyEditText(act);
		typed.setHint(Constants.getString(StringsDialogs.selemail));
		// The typed field starts hidden. Text typed into it still counts at Send even if the field
		// has been hidden again.
		typed.setVisibility(View.GONE);
		MyTextView tvemail = new MyTextView(act, Colors.CANCELLED, 18, Constants.getString(StringsDialogs.email));
		tvemail.setOnClickListener(toggle(typed));
		ll.addView(tvemail);
		ll.addView(typed);

		final MyEditText comment = new MyEditText(act);
		comment.setHint(Constants.getString(StringsDialogs.comment));
		ll.addView(comment);

		LinearLayout row = buttonRow(act, ll);
		addButton(act, row, Constants.getString(StringsDialogs.send), new OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> selected = new ArrayList<String>();
				// Ticked contacts come first, in list order, then the typed ids. The same address
				// can appear twice if it is both ticked and typed.
				for (int i = 0; i < ticks.size(); i++)
					if (ticks.get(i).isChecked())
						selected.add(emails.get(i));
				// The typed text is split on commas, trimmed, and empty pieces are dropped: " a@x
				// , ,b@y" gives "a@x" and "b@y".
				for (String s : typed.getText().toString().split(","))
					if (s.trim().length() > 0)
						selected.add(s.trim());
				// With nothing selected a toast appears and the dialog stays open, so the callback
				// never receives an empty list.
				if (selected.size() == 0) {
					Toast.makeText(act, Constants.getString(StringsDialogs.nocontsel), Toast.LENGTH_SHORT).show();
					return;
				}
				d.dismiss();
				callback.emailsselect(selected, comment.getText().toString());
			}
		});
		addButton(act, row, Constants.getString(StringsDialogs.cancel), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
			}
		});
	}

	private static OnClickListener toggle(final View target) {
		return new OnClickListener() {
			public void onClick(View v) {
				// The target switches between VISIBLE and GONE; GONE also frees its space in the
				// layout. A view in any other state becomes VISIBLE.
				target.setVisibility(target.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		};
	}

	private static void addLink(final Activity act, LinearLayout ll, String text, final Intent intent) {
		MyTextView tv = new MyTextView(act, Colors.PENDING, 20, text);
		tv.setPadding(0, dptopx(8), 0, dptopx(8));
		tv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Starting the intent does not dismiss the dialog, so several links can be
				// followed from one about dialog.
				act.startActivity(intent);
			}
		});
		ll.addView(tv);
	}

	/**
	 * Adds a horizontal row, centred, below the content added so far; buttons added to it stand
	 * side by side.
	 */
	private static LinearLayout buttonRow(Context ctx, LinearLayout ll) {
		LinearLayout row = new LinearLayout(ctx);
		row.setGravity(Gravity.CENTER);
		ll.addView(row);
		return row;
	}

	private static void addButton(Context ctx, LinearLayout ll, String text, OnClickListener l) {
		MyButton b = new MyButton(ctx, Colors.WHITE, 18, text);
		b.setBackgroundResource(R.drawable.butgenselect);
		b.setOnClickListener(l);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dptopx(5), dptopx(5), dptopx(5), dptopx(5));
		// Each button has a 5 dp margin on every side, so neighbouring buttons sit 10 dp apart.
		ll.addView(b, lp);
	}

	/**
	 * Set and Cancel under a picker.
	 */
	private static void setCancelRow(Context ctx, LinearLayout ll, final Dialog d, OnClickListener set) {
		// Cancel only dismisses the dialog; the picker's callback runs only through the set
		// listener, which must dismiss the dialog itself.
		LinearLayout row = buttonRow(ctx, ll);
		addButton(ctx, row, Constants.getString(StringsDialogs.set), set);
		addButton(ctx, row, Constants.getString(StringsDialogs.cancel), new OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
			}
		});
	}
}
