/*
 * Runs the screen for creating a semester: the user types a name, picks start and end dates in a
 * shared date dialog, and adds courses through NewCourse, which is opened for a result. The Sem
 * being built lives in newSem, and refresh() redraws its course list into the TableLayout. Tapping
 * a course opens a row with Edit and Remove buttons. The static course field passes the chosen
 * Course between the launch and onActivityResult. The Save button checks the input and then flips
 * edit, locking or unlocking the screen. While locked, back shows a summary and saves through
 * SemSaveAsync, which hands the result to MainActivity and finishes.
 */
package com.lanraren.shaunak.attendancetracker;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.Calendar;

public class NewSem extends Activity {
	LinearLayout ll;
	MyEditText semname,semstart,semend;
	MyButton btnadd,btnsave;
	Sem newSem;
	MyTextView textnocourse;
	/**
	 * flagfrom tells the one dateset callback which field to fill: true for the start date, false
	 * for the end date.
	 */
	boolean flagfrom=true,flagto=true;
	TableLayout tl;
	MyButton vbut,vbut1;
	Activity act;
	/**
	 * edit is true while the fields can be changed and courses can be added or edited; save()
	 * toggles it, and newRow, onBackPressed and onDestroy each behave differently by it.
	 */
	boolean cont,edit=true;
	Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// commoninit creates ll through SPref.createWindow, and layoutinit adds every view to ll,
		// so it must run first.
		commoninit();
		layoutinit();
		newSem = new Sem();
		refresh();
		// Leaving without going through the save path reports a cancelled result.
		setResult(RESULT_CANCELED);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without the Edit flag appends whatever Course the static course field holds at
		// that point to newSem.
		if(resultCode==RESULT_OK && data.getBooleanExtra("Edit", false)==false){
			newSem.addCourse(course);
			refresh();
		}
		// For an edit, course was set to newSem.getCourse(k) before launch; if it now has 0
		// lectures per week it is dropped, and either way refresh shows its current state.
		if(resultCode==RESULT_OK && data.getBooleanExtra("Edit", false)==true){
			if (course.getLecPerWeek() == 0)
				newSem.removeCourse(course);
			refresh();
		}
	}
	/**
	 * Rebuilds the whole table from newSem, so any open Edit/Remove row is dropped: first the
	 * count text and a 1dp white top divider, then one divider and one label per course.
	 */
	public void refresh(){
		textnocourse.setText(String.format(Constants.getString(Constants.StringsNewsem.courses),newSem.getTotalCourses()));
		tl.removeAllViews();
		MyTextView tv2 = new MyTextView(getBaseContext());
		tv2.setBackgroundColor(Color.WHITE);
		tv2.setHeight(SPref.dptopx(1));
		tl.addView(tv2);
		for (int i = 0; i < newSem.getTotalCourses(); i++) {
			newRow(i);
		}
	}

	/**
	 * Adds a divider tagged -1 and a label tagged with index i; with 2 courses the children are
	 * [top divider, divider(-1), label0(0), divider(-1), label1(1)].
	 */
	void newRow(final int i) {
		Course course = newSem.getCourse(i);
		MyTextView tv = new MyTextView(getBaseContext(), SPref.Colors.WHITE, 25);
		tv.setText(Integer.toString(i + 1) + ": " + course.getCourseString());
		tv.setTag(i);
		MyTextView tv1 = new MyTextView(getBaseContext());
		tv1.setBackgroundColor(Color.WHITE);
		tv1.setHeight(SPref.dptopx(1));
		tv1.setTag(-1);
		tl.addView(tv1);
		tl.addView(tv);
		tv.setPadding(SPref.dptopx(5), SPref.dptopx(5), SPref.dptopx(5), SPref.dptopx(5));
		// Labels are clickable only in edit mode, so a locked semester can't be edited or have
		// courses removed.
		if(edit)
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TableLayout tl = (TableLayout)v.getParent();
					int pos = tl.indexOfChild(v);
					int i = (Integer)v.getTag();
					TableRow row = new TableRow(getBaseContext());
					// A label that is the last child has nothing after it, so the button row is
					// simply appended.
					if (pos == tl.getChildCount() - 1) {
						MyTextView tv6 = new MyTextView(getBaseContext());
						row.addView(tv6, SPref.dptopx(10), SPref.dptopx(40));
						row.addView(createMyButton(i, 1), SPref.dptopx(85), SPref.dptopx(40));
						tv6 = new MyTextView(getBaseContext());
						row.addView(tv6, SPref.dptopx(10), SPref.dptopx(40));
						row.addView(createMyButton(i, 2), SPref.dptopx(85), SPref.dptopx(40));
						row.setTag(i);
						tl.addView(row, pos+1);
					} else {
						// Otherwise the next child is this course's own open row (same tag i),
						// which is closed as a toggle, or a divider tagged -1, which never equals
						// an index, so a new row is inserted; e.g. tapping label0 at position 2
						// puts the row at 3.
						View v1 = tl.getChildAt(pos + 1);
						int j = (Integer) v1.getTag();
						if (i == j) {
							tl.removeView(v1);
						} else {
							MyTextView tv6 = new MyTextView(getBaseContext());
							row.addView(tv6, SPref.dptopx(10), SPref.dptopx(40));
							row.addView(createMyButton(i, 1), SPref.dptopx(85), SPref.dptopx(40));
							tv6 = new MyTextView(getBaseContext());
							row.addView(tv6, SPref.dptopx(10), SPref.dptopx(40));
							row.addView(createMyButton(i, 2), SPref.dptopx(85), SPref.dptopx(40));
							row.setTag(i);
							tl.addView(row, pos+1);
						}
					}
					// Scans from the end and removes the first TableRow that is not the new row,
					// so opening one course's buttons closes any other course's.
					for (int n = tl.getChildCount() - 1; n >= 0; n--) {
						if (tl.getChildAt(n) instanceof TableRow)
							if (tl.getChildAt(n) != row) {
								tl.removeViewAt(n);
								break;
							}
					}
				}
			});
	}
	@Override
	public void onBackPressed() {
		// With no courses there is nothing to lose, so it exits without asking.
		if (newSem.getTotalCourses() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// In edit mode, back asks before discarding; when locked it goes to the summary and
			// save path instead.
			if (edit)
				Dialogs.createDialog(this, Constants.getString(Constants.StringsNewsem.notsavewarn1), new Dialogs.onOkCancel() {
					@Override
					public void onOk() {
						setResult(RESULT_CANCELED);
						finish();
					}

					@Override
					public void onCancel() {
					}
				}, true, false,mHandler);
			if (!edit) {
				savesem(true);
			}
		}
	}

	public void savesem(boolean backup) {
		// Only OK in the summary dialog leads to the save; Cancel leaves the screen as it is.
		Dialogs.showSemSummaryDialog(this, mHandler, newSem, new Dialogs.onOkCancel() {
			@Override
			public void onOk() {
				savesem();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	public void savesem() {
		// The sem, activity, handler and callback fields are all set before execute() so the task
		// has what it needs; the callback stores the rebuilt SemInfo and pending count in
		// MainActivity's static fields and then closes this screen.
		SemSaveAsync ssa = new SemSaveAsync();
		ssa.sem = newSem;
		ssa.act = this;
		ssa.handler = mHandler;
		ssa.callback = new SemRebuildAsync.semComp() {
			@Override
			public void done(SemInfo semInfo, int pend) {
				MainActivity.semInfo = semInfo;
				MainActivity.pending = pend;
				finish();
			}
		};
		ssa.execute();
	}

	/**
	 * Type 1 makes an Edit button and type 2 a Remove button; the course index is kept as the tag
	 * and read back on click.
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
					public void onClick(View v) {
					int k = (Integer) v.getTag();
					Intent intent = new Intent(NewSem.this, NewCourse.class);
					intent.putExtra("EditIndex", k);
					// Stores the course in the static field so onActivityResult can act on the
					// same course after NewCourse returns.
					course = newSem.getCourse(k);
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
					public void onClick(View v) {
					int k = (Integer) v.getTag();
					// Removing by index shifts the later courses down; refresh rebuilds every
					// label so the tags match the new indices.
					newSem.removeCourse(k);
					refresh();
					}
				});
				break;
		}
		btn3.setPadding(SPref.dptopx(10), SPref.dptopx(5), SPref.dptopx(10), SPref.dptopx(5));
		return btn3;
	}

	/**
	 * Checks run in order and the first failure shows its toast and changes nothing: start date
	 * set, end date (if set) strictly after start (compareTo 0, equal dates, is rejected), name
	 * not empty, isNameValid, then the name checked against the database.
	 */
	public void save(View v) {
		if (newSem.getStart() == null) {
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.dateerr), Toast.LENGTH_SHORT).show();
		} else if (newSem.getEnd() != null && newSem.getEnd().compareTo(newSem.getStart()) < 1) {
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.dateerr1), Toast.LENGTH_SHORT).show();
		} else if (newSem.getTotalCourses() == 0) {
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.courseerr), Toast.LENGTH_SHORT).show();
		} else if (newSem.semname.contentEquals("")) {
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.semnameerr), Toast.LENGTH_SHORT).show();
		} else if (!newSem.isNameValid()) {
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.semnameerr1), Toast.LENGTH_SHORT).show();
		}else{
			DatabaseHandler db = DatabaseHandler.getInstance(this);
			boolean invalid=db.issemnameinvalid(newSem.semname);
			if (invalid)
				Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.semnameerr2), Toast.LENGTH_SHORT).show();
			else {
				// Locking hides Add Course and disables the three fields; pressing Save again
				// while locked unlocks them.
				if (edit)
					btnadd.setVisibility(View.GONE);
				else
					btnadd.setVisibility(View.VISIBLE);
				edit=!edit;
				semname.setEnabled(edit);
				semstart.setEnabled(edit);
				semend.setEnabled(edit);
				// The table is rebuilt so the labels gain or lose their click listeners to match
				// the new edit value.
				refresh();
			}
		}
	}
	@Override
	public void onDestroy(){
		// The toast depends only on whether the screen ended in locked mode.
		if(edit)
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.semnotsaved), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewsem.semsaved), Toast.LENGTH_SHORT).show();
		super.onDestroy();
	}

	/**
	 * Builds, top to bottom: name row, start row, end row, button row, course count, divider and
	 * the scrolling table; lp1's weight 1 lets the name field take the remaining width.
	 */
	void layoutinit() {
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(SPref.dptopx(7),SPref.dptopx(2),0, 0);
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.setMargins(SPref.dptopx(12), SPref.dptopx(2), 0, 0);
		lp1.weight = 1;

		LinearLayout ll2 = new LinearLayout(this);
		ll.addView(ll2);
		MyTextView tv = new MyTextView(this, SPref.Colors.WHITE, 20);
		tv.setText(Constants.getString(Constants.StringsNewsem.semname) + ":");
		ll2.addView(tv, lp);
		semname = new MyEditText(this, SPref.Colors.WHITE, 20);
		semname.setHint(Constants.getString(Constants.StringsNewsem.semname));
		semname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change copies the name into newSem, so save() reads newSem.semname rather
				// than the view.
				newSem.semname = semname.getText().toString();
			}
			@Override
			public void beforeTextChanged(CharSequence arg0,int arg1,int arg2,int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		semname.setBackgroundColor(Color.TRANSPARENT);
		semname.setHintTextColor(Color.BLACK);
		SPref.setFont(semname, Color.WHITE, 20);
		ll2.addView(semname, lp1);
		semname.setMaxLines(1);

		ll2 = new LinearLayout(this);
		ll.addView(ll2);

		tv = new MyTextView(this, SPref.Colors.WHITE, 20);
		tv.setText(Constants.getString(Constants.StringsNewsem.semstart));
		ll2.addView(tv, lp);
		semstart = new MyEditText(this, SPref.Colors.WHITE, 20);
		// Not focusable and with no input type, so a tap opens the date dialog instead of a
		// keyboard.
		semstart.setFocusable(false);
		semstart.setHint(Constants.getString(Constants.StringsNewsem.startdate));
		semstart.setBackgroundColor(Color.TRANSPARENT);
		semstart.setHintTextColor(Color.BLACK);
		semstart.setCursorVisible(false);
		semstart.setInputType(InputType.TYPE_NULL);
		semstart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flagfrom = true;
				Dialogs.showDateDialog(NewSem.this, mHandler, newSem.getStart(), dateset);
			}
		});
		ll2.addView(semstart, lp);

		ll2 = new LinearLayout(this);
		ll.addView(ll2);
		tv = new MyTextView(this, SPref.Colors.WHITE, 20);
		tv.setText(Constants.getString(Constants.StringsNewsem.semend));
		ll2.addView(tv, lp);
		semend = new MyEditText(this, SPref.Colors.WHITE, 20);
		semend.setHint(Constants.getString(Constants.StringsNewsem.enddate));
		semend.setFocusable(false);
		semend.setCursorVisible(false);
		semend.setBackgroundColor(Color.TRANSPARENT);
		semend.setHintTextColor(Color.BLACK);
		semend.setInputType(InputType.TYPE_NULL);
		// A long press clears the end date; save() checks the end date only when it is non-null.
		semend.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				semend.setText("");
				newSem.setEnd(null);
				return true;
			}
		});
		semend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagfrom = false;
				Dialogs.showDateDialog(NewSem.this, mHandler, newSem.getEnd(), dateset);
			}
		});
		ll2.addView(semend, lp);

		ll2 = new LinearLayout(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, SPref.dptopx(2), 0, 0);
		lp2.gravity = Gravity.CENTER;
		ll.addView(ll2, lp2);

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				SPref.dptopx(100), ViewGroup.LayoutParams.WRAP_CONTENT);
		lp3.setMargins(0, SPref.dptopx(5), 0, 0);
		btnadd = new MyButton(this, SPref.Colors.WHITE, 15);
		btnadd.setText(Constants.getString(Constants.StringsNewsem.addcourse));
		btnadd.setBackgroundResource(R.drawable.butgenselect);
		btnadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewSem.this, NewCourse.class);
				intent.putExtra("EditIndex", -1);
				course = null;
				startActivityForResult(intent, 2);
			}
		});
		ll2.addView(btnadd, lp3);

		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				SPref.dptopx(100), ViewGroup.LayoutParams.WRAP_CONTENT);
		lp4.setMargins(SPref.dptopx(17), SPref.dptopx(5), 0, 0);
		btnsave = new MyButton(this, SPref.Colors.WHITE, 15);
		btnsave.setText(Constants.getString(Constants.StringsNewsem.saveedit));
		btnsave.setBackgroundResource(R.drawable.butgenselect);
		btnsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundResource(R.drawable.butgen);
				save(v);
			}
		});
		ll2.addView(btnsave, lp4);

		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp5.setMargins(SPref.dptopx(5), SPref.dptopx(10), 0, 0);
		lp5.gravity = Gravity.LEFT;
		textnocourse = new MyTextView(this, SPref.Colors.WHITE, 25);
		textnocourse.setText(String.format(Constants.getString(Constants.StringsNewsem.courses), 0));
		ll.addView(textnocourse, lp5);
		View v = new View(this);
		v.setBackgroundColor(Color.WHITE);
		lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SPref.dptopx(2));
		lp5.setMargins(0, SPref.dptopx(5), 0, 0);
		ll.addView(v, lp5);

		// Weight 1 gives the ScrollView all the height that is left below the header rows.
		lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp5.weight = 1;
		lp5.setMargins(0, SPref.dptopx(0), 0, 0);
		ScrollView sv = new ScrollView(this);
		ll.addView(sv, lp5);
		tl = new TableLayout(this);
		sv.addView(tl);
	}

	/**
	 * Shared by both date fields; flagfrom, set just before the dialog opens, picks the target,
	 * and clone means newSem does not hold the Calendar object the dialog passed in.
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

	String getDateString(Calendar cal1) {
		String temp = "" + Constants.dayofweekstrshort(cal1.get(Calendar.DAY_OF_WEEK)) + ", ";
		temp += Constants.monthname(cal1.get(Calendar.MONTH)) + " ";
		// Pads the day to two digits and the year to four, so day 5 shows as 05.
		return temp + String.format("%02d, %04d", cal1.get(Calendar.DAY_OF_MONTH), cal1.get(Calendar.YEAR));
	}

	/**
	 * Static so it links the course chosen before startActivityForResult with the result handled
	 * in onActivityResult.
	 */
	static Course course;

	void commoninit() {
		// Sets SPref's shared display metrics and font before any view is built.
		SPref.dm = getResources().getDisplayMetrics();
		SPref.font = Typeface.createFromAsset(getAssets(), "myFont.ttf");
		ll = SPref.createWindow(this, mHandler, null);
	}
}
