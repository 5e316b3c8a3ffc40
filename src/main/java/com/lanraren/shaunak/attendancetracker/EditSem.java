/*
 * Lets the user change a stored semester: it loads the semester named by MainActivity.semInfo from
 * the database into newSem and shows its name, dates and courses. The edit flag splits the screen
 * into two modes. save checks the dates and the course count and then flips the flag, which hides
 * the add button, locks the date fields and changes what back does. Course changes go through
 * EditCourse, started for a result, with the static course field holding the course that
 * onActivityResult acts on. Every change ends in refresh, which rebuilds the course table from
 * newSem.
 */
package com.lanraren.shaunak.attendancetracker;

import static com.lanraren.shaunak.attendancetracker.SPref.dptopx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.lanraren.shaunak.attendancetracker.SPref.Colors;

import java.util.Calendar;

public class EditSem extends Activity {
	/**
	 * Working copy that every control on this screen reads and writes; savesem hands it to
	 * SemEditAsync.
	 */
	Sem newSem;
	LinearLayout ll;
	MyButton btnadd, btnsave, vbut, vbut1;
	MyTextView textnocourse;
	TableLayout tl;
	MyEditText semname, semstart, semend;
	Activity act;

	/**
	 * edit is true while the semester is being changed and false after a successful save; flagfrom
	 * tells dateset whether a chosen date is the start (true) or the end (false).
	 */
	boolean flagfrom = true, flagto = true, edit = true;
	Handler mHandler = new Handler();
	boolean cont;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// commoninit must run first: it sets the shared display metrics and font in SPref and
		// creates the root layout ll that layoutinit fills.
		commoninit();

		layoutinit();
		DatabaseHandler db = DatabaseHandler.getInstance(this);
		newSem = WritableSem.createFromDB(MainActivity.semInfo.SemName, db)
		.getSem();
		// refresh needs both the fields built by layoutinit and the loaded newSem, hence this
		// order.
		refresh();
		// Default result, so leaving without saving reports cancellation to the caller.
		setResult(Activity.RESULT_CANCELED);

		Dialogs.showSemSummaryDialog2(EditSem.this, mHandler, newSem,
				new Dialogs.onOkCancel() {

					@Override
					public void onOk() {
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Static hand-off slot for a course. createMyButton sets it before opening EditCourse, the add
	 * button clears it to null, and onActivityResult acts on whatever it holds when the result
	 * returns.
	 */
	static Course course;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// An OK result without the Edit extra (a missing extra counts as false) is an add, so the
		// course in the static slot is appended.
		if (resultCode == Activity.RESULT_OK
				&& data.getBooleanExtra("Edit", false) == false) {
			// add course
			newSem.addCourse(course);
			refresh();
		}
		if (resultCode == Activity.RESULT_OK
				&& data.getBooleanExtra("Edit", false)) {
			// Edited course
			if (course.getLecPerWeek() == 0) {
				newSem.removeCourse(course);
			}
			refresh();
		}
		// for all other cases don't have to do anything.
	}

	/**
	 * Copies newSem into the three fields, using empty text for null values, then updates the
	 * course count and rebuilds the table from scratch, so any open Edit/Remove row is dropped.
	 */
	public void refresh() {
		if (newSem.semname != null)
			semname.setText(newSem.semname);
		else
			semname.setText("");
		if (newSem.getStart() != null)
			semstart.setText(getDateString(newSem.getStart()));
		else
			semstart.setText("");
		if (newSem.getEnd() != null)
			semend.setText(getDateString(newSem.getEnd()));
		else
			semend.setText("");
		textnocourse.setText(String.format(
				Constants.getString(Constants.StringsNewsem.courses),
				newSem.getTotalCourses()));
		tl.removeAllViews();

		// Top 1dp white line; below it the table is a flat list that alternates separators and
		// course texts.
		MyTextView tv2 = new MyTextView(getBaseContext());
		tv2.setBackgroundColor(Color.WHITE);
		tv2.setHeight(dptopx(1));
		tl.addView(tv2);
		for (int i = 0; i < newSem.getTotalCourses(); i++) {
			newRow(i);
		}
	}

	/**
	 * Appends one course as a 1dp separator tagged -1, then its text tagged with index i. The -1
	 * tag can never equal a course index, which the click handler relies on.
	 */
	void newRow(int i) {
		final Course course = newSem.getCourse(i);
		MyTextView tv;
		tv = new MyTextView(getBaseContext(), Colors.WHITE, 25);
		tv.setText(Integer.toString(i + 1) + ": " + course.getCourseString());
		tv.setTag(i);
		MyTextView tv1 = new MyTextView(getBaseContext());
		tv1.setBackgroundColor(Color.WHITE);
		tv1.setHeight(dptopx(1));
		tv1.setTag(-1);
		tl.addView(tv1);
		tl.addView(tv);

		tv.setPadding(dptopx(5), dptopx(5), dptopx(5), dptopx(5));
		// Rows are tappable only in edit mode; after save turns edit off, refresh rebuilds them
		// without listeners.
		if (edit) {
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles an action row with Edit and Remove under the tapped course. With two
					// courses the children are sep, text0, sep, text1. Tapping text0 at pos 1
					// finds a separator (tag -1) at pos 2 and inserts the row there; tapping it
					// again finds the row tagged 0 and removes it.
					TableLayout tl = ((TableLayout) v.getParent());
					int pos = tl.indexOfChild(v);
					int i = (Integer) v.getTag();
					TableRow row = new TableRow(getBaseContext());
					MyTextView tv3;
					// The last child has no following child to inspect, so the row is inserted
					// without the tag check.
					if (pos == tl.getChildCount() - 1) {
						tv3 = new MyTextView(getBaseContext());
						row.addView(tv3, dptopx(10), dptopx(40));
						row.addView(createMyButton(i, 1), dptopx(85),
								dptopx(40));
						tv3 = new MyTextView(getBaseContext());
						row.addView(tv3, dptopx(10), dptopx(40));
						row.addView(createMyButton(i, 2), dptopx(85),
								dptopx(40));
						row.setTag(i);
						tl.addView(row, pos + 1);
					} else {

						View v1 = (tl.getChildAt(pos + 1));
						int j = (Integer) v1.getTag();
						if (i == j)
							tl.removeView(v1);
						else {

							tv3 = new MyTextView(getBaseContext());
							row.addView(tv3, dptopx(10), dptopx(40));
							row.addView(createMyButton(i, 1), dptopx(85),
									dptopx(40));
							tv3 = new MyTextView(getBaseContext());
							row.addView(tv3, dptopx(10), dptopx(40));
							row.addView(createMyButton(i, 2), dptopx(85),
									dptopx(40));
							row.setTag(i);
							tl.addView(row, pos + 1);
						}
					}
					// Scanning from the end, removes the first action row other than the one just
					// made, so at most one course shows its buttons at a time.
					for (int n = tl.getChildCount() - 1; n >= 0; n--) {
						if (tl.getChildAt(n) instanceof TableRow) {
							if (tl.getChildAt(n) != row) {
								tl.removeViewAt(n);
								break;
							}
						}
					}
				}
			});
		}
	}

	public void onBackPressed() {
		// With no courses there is nothing to keep, so back exits at once.
		if (newSem.getTotalCourses() == 0) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			if (edit)
				Dialogs.createDialog(EditSem.this,
						"Changes will not be saved! Press save and then back to save",
						new Dialogs.onOkCancel() {
							@Override
							public void onOk() {
								setResult(RESULT_CANCELED);
								finish();
							}

							@Override
							public void onCancel() {
							}
						}, true, false, mHandler);
			// After save has locked the form, back shows the summary and saves on OK.
			if (!edit)
				savesem(true);

		}
	}

	/**
	 * Shows the semester summary; only OK leads on to the real save.
	 */
	public void savesem(boolean backup) {
		Dialogs.showSemSummaryDialog1(EditSem.this, mHandler, newSem,
				new Dialogs.onOkCancel() {

					@Override
					public void onOk() {
						savesem();
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Fills SemEditAsync's fields before execute. Its callback publishes the new SemInfo and
	 * pending count on MainActivity's static fields and then closes this screen.
	 */
	public void savesem() {
		SemEditAsync sea = new SemEditAsync();
		sea.sem = newSem;
		sea.act = EditSem.this;
		sea.handler = mHandler;
		sea.callback = new SemRebuildAsync.semComp() {
			@Override
			public void done(SemInfo semInfo, int pend) {
				MainActivity.semInfo = semInfo;
				MainActivity.pending = pend;
				finish();
			}
		};
		sea.execute();
	}

	/**
	 * Builds one action button for course i: type 1 is Edit and type 2 is Remove. The index rides
	 * on the button tag and is read back on click.
	 */
	MyButton createMyButton(final int i, final int type) {
		MyButton btn3 = new MyButton(getBaseContext());
		btn3.setTextSize(15);
		btn3.setTag(i);
		switch (type) {
		case 1:
			btn3.setBackgroundResource(R.drawable.butcanselect1);
			btn3.setText(Constants.getString(Constants.Strings.edit));
			btn3.setTextColor(Constants.Color_CANCELLED);
			btn3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i = (Integer) arg0.getTag();
					Intent intent = new Intent(EditSem.this,
							EditCourse.class);
					intent.putExtra("EditIndex", i);
					// The static slot is set before EditCourse starts so that onActivityResult can
					// inspect the edited course afterwards.
					course = newSem.getCourse(i);
					startActivityForResult(intent, 2);
				}
			});
			break;
		case 2:
			btn3.setBackgroundResource(R.drawable.butabsselect1);
			btn3.setText(Constants.getString(Constants.Strings.remove));
			btn3.setTextColor(Constants.Color_ABSENT);
			btn3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int i = (Integer) arg0.getTag();
					// Removes by index and rebuilds, so the remaining courses are renumbered and
					// their tags match their new positions.
					newSem.removeCourse(i);
					refresh();
				}
			});
			break;
		}
		btn3.setPadding(dptopx(10), dptopx(5), dptopx(10), dptopx(5));
		return btn3;
	}

	/**
	 * Stores a clone of the dialog's date, so the semester holds its own Calendar object rather
	 * than the one passed in.
	 */
	Dialogs.DateSet dateset = new Dialogs.DateSet() {
		@Override
		public void onDateSet(Calendar cal) {
			if (flagfrom) {
				newSem.setStart((Calendar) cal.clone());
				semstart.setText(getDateString(cal));
			} else {
				newSem.setEnd((Calendar) cal.clone());
				semend.setText(getDateString(cal));
			}
		}
	};

	/**
	 * Checks in order: a start date is required, an end date is optional but must come strictly
	 * after the start, and at least one course must exist. Passing all three toggles the mode
	 * rather than saving.
	 */
	public void save(View v) {
		if (newSem.getStart() == null) {
			Toast.makeText(
					getBaseContext(),
					Constants.getString(Constants.StringsNewsem.dateerr),
					Toast.LENGTH_SHORT).show();
		} else {
			// compareTo returns 0 for equal times, and 0 < 1, so an end equal to the start is
			// rejected along with an earlier one.
			if (newSem.getEnd() != null
					&& newSem.getEnd().compareTo(newSem.getStart()) < 1) {
				Toast.makeText(
						getBaseContext(),
						Constants
								.getString(Constants.StringsNewsem.dateerr1),
						Toast.LENGTH_SHORT).show();
			} else {
				if (newSem.getTotalCourses() == 0) {
					Toast.makeText(
							getBaseContext(),
							Constants
									.getString(Constants.StringsNewsem.courseerr),
							Toast.LENGTH_SHORT).show();
				} else {
					// The add button is hidden when leaving edit mode and shown again on returning
					// to it.
					if (edit)
						btnadd.setVisibility(View.GONE);
					else
						btnadd.setVisibility(View.VISIBLE);
					edit = !edit;
					semstart.setEnabled(edit);
					semend.setEnabled(edit);
					refresh();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Reports saved or not saved according to the mode the screen was in when it closed.
		if (edit)
			Toast.makeText(
					getBaseContext(),
					Constants.getString(Constants.StringsNewsem.semnotsaved),
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(
					getBaseContext(),
					Constants.getString(Constants.StringsNewsem.semsaved),
					Toast.LENGTH_SHORT).show();
		super.onDestroy();
	}

	/**
	 * Builds, top to bottom inside ll: name row, start row, end row, the Add and Save buttons, the
	 * course count, a separator and a scrolling TableLayout that refresh fills.
	 */
	void layoutinit() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dptopx(7), dptopx(2), 0, 0);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.setMargins(dptopx(12), dptopx(2), 0, 0);
		lp1.weight = 1.0f;

		LinearLayout ll2;
		MyTextView tv;

		ll2 = new LinearLayout(this);
		ll.addView(ll2);

		tv = new MyTextView(this, Colors.WHITE, 20);
		tv.setText(Constants.getString(Constants.StringsNewsem.semname) + ":");
		ll2.addView(tv, lp);

		semname = new MyEditText(this, Colors.WHITE, 20);
		semname.setHint(Constants
				.getString(Constants.StringsNewsem.semname));
		// The name field is disabled, yet its watcher still copies each text change into
		// newSem.semname, including text set by refresh.
		semname.setEnabled(false);
		semname.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				newSem.semname = semname.getText().toString();
			}
		});
		semname.setBackgroundColor(Color.TRANSPARENT);
		semname.setHintTextColor(Color.BLACK);
		SPref.setFont(semname, Color.WHITE, 20);
		ll2.addView(semname, lp1);
		semname.setMaxLines(1);
		// Start date
		ll2 = new LinearLayout(this);
		ll.addView(ll2);
		tv = new MyTextView(this, Colors.WHITE, 20);
		tv.setText(Constants.getString(Constants.StringsNewsem.semstart));
		ll2.addView(tv, lp);

		semstart = new MyEditText(this, Colors.WHITE, 20);
		// Not focusable, and input type TYPE_NULL, so a tap opens the date dialog instead of the keyboard.
		semstart.setFocusable(false);
		semstart.setHint(Constants.getString(Constants.StringsNewsem.startdate));
		semstart.setBackgroundColor(Color.TRANSPARENT);
		semstart.setHintTextColor(Color.BLACK);
		semstart.setCursorVisible(false);
		semstart.setInputType(InputType.TYPE_NULL);
		semstart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flagfrom = true;
				Dialogs.showDateDialog(EditSem.this, mHandler,
						newSem.getStart(), dateset);
			}
		});
		ll2.addView(semstart, lp);

		// End Date
		ll2 = new LinearLayout(this);
		ll.addView(ll2);
		tv = new MyTextView(this, Colors.WHITE, 20);
		tv.setText(Constants.getString(Constants.StringsNewsem.semend));
		ll2.addView(tv, lp);
		semend = new MyEditText(this, Colors.WHITE, 20);
		semend.setHint(Constants.getString(Constants.StringsNewsem.enddate));
		semend.setFocusable(false);
		semend.setCursorVisible(false);
		semend.setBackgroundColor(Color.TRANSPARENT);
		semend.setHintTextColor(Color.BLACK);
		semend.setInputType(InputType.TYPE_NULL);
		// A long press clears the end date; save accepts a semester with no end.
		semend.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				semend.setText("");
				newSem.setEnd(null);
				return true;
			}
		});
		semend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// flagfrom must be set before the dialog opens because the shared dateset reads it
				// to choose the field.
				flagfrom = false;
				Dialogs.showDateDialog(EditSem.this, mHandler, newSem.getEnd(),
						dateset);
			}
		});
		ll2.addView(semend, lp);
		// Add courses button:
		ll2 = new LinearLayout(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, dptopx(2), 0, 0);
		lp2.gravity = Gravity.CENTER;
		ll.addView(ll2, lp2);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				dptopx(100), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp3.setMargins(0, dptopx(5), 0, 0);
		btnadd = new MyButton(this, Colors.WHITE, 15);
		btnadd.setText(Constants.getString(Constants.StringsNewsem.addcourse));
		btnadd.setBackgroundResource(R.drawable.butgenselect);
		btnadd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EditSem.this, EditCourse.class);
				// Index -1 together with a null static course marks an add rather than an edit.
				intent.putExtra("EditIndex", -1);
				course = null;
				startActivityForResult(intent, 2);
			}
		});
		ll2.addView(btnadd, lp3);

		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				dptopx(100), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp4.setMargins(dptopx(17), dptopx(5), 0, 0);
		btnsave = new MyButton(this, Colors.WHITE, 15);
		btnsave.setText(Constants.getString(Constants.StringsNewsem.saveedit));
		btnsave.setBackgroundResource(R.drawable.butgenselect);
		btnsave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setBackgroundResource(R.drawable.butgen);
				save(v);
			}
		});
		ll2.addView(btnsave, lp4);

		// no of courses
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp5.setMargins(dptopx(5), dptopx(10), 0, 0);
		lp5.gravity = Gravity.LEFT;
		textnocourse = new MyTextView(this, Colors.WHITE, 25);
		textnocourse.setText(String.format(
				Constants.getString(Constants.StringsNewsem.courses), 0));
		ll.addView(textnocourse, lp5);

		// Separator
		View v = new View(this);
		v.setBackgroundColor(Color.WHITE);
		lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				dptopx(2));
		lp5.setMargins(0, dptopx(5), 0, 0);
		ll.addView(v, lp5);

		// table
		lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp3.weight = 1;
		lp3.setMargins(0, dptopx(0), 0, 0);
		ScrollView sv = new ScrollView(this);
		ll.addView(sv, lp3);
		tl = new TableLayout(this);
		sv.addView(tl);
	}

	/**
	 * Formats a date as short weekday, month name, two-digit day and four-digit year: day 5 gives
	 * "05" and year 987 gives "0987". The month passed on is Calendar's zero-based value.
	 */
	String getDateString(Calendar cal1) {
		String temp = Constants.dayofweekstrshort(cal1.get(Calendar.DAY_OF_WEEK))
				+ ", ";
		temp += Constants.monthname(cal1.get(Calendar.MONTH)) + " ";
		temp += String.format("%02d, %04d", cal1.get(Calendar.DATE),
				cal1.get(Calendar.YEAR));
		return temp;
	}

	/**
	 * Fills SPref's shared statics on each create; ll is the content area returned by
	 * SPref.createWindow.
	 */
	void commoninit() {
		SPref.dm = getResources().getDisplayMetrics();
		SPref.font = Typeface.createFromAsset(getAssets(), "myFont.ttf");
		ll = SPref.createWindow(this, mHandler, null);
	}
}
