/*
 * Builds or edits one course: a name plus a weekly list of lecture slots, each slot being a day
 * from seven radio buttons and a time from a time dialog. onCreate builds the views, then starts a
 * fresh Course, or, when an "EditIndex" extra is given, takes the one held in EditSem.course.
 * refresh redraws the slot table from the course after every add or remove. saveedit validates the
 * course and toggles the screen between editable and locked. The back button hands the course
 * back, through the result intent and EditSem.course, only once the screen is locked.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.lanraren.shaunak.attendancetracker.SPref.Colors;

import java.util.Calendar;

public class EditCourse extends Activity {

	/**
	 * Hour and minute picked in the time dialog; -1 means no time chosen yet, which Add refuses
	 * and which makes the time field open the dialog at the current clock time.
	 */
	public int phourfrom = -1, pminfrom = -1;
	static Handler mHandler = new Handler();
	LinearLayout ll;
	TableLayout tl;
	MyEditText tvcourse, tvfromtime;
	MyTextView tvlecperweek;
	MyButton btnadd, btnsave;
	RadioGroup rg;
	/**
	 * True while the course may be changed; saveedit flips it after validating, and onBackPressed
	 * and onDestroy read it to decide whether the course counts as saved.
	 */
	boolean edit = true;
	Course course;
	/**
	 * -1 for a new course, otherwise taken from the "EditIndex" extra; here it only decides
	 * between a new Course and the shared EditSem.course.
	 */
	int editIndex;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// commoninit must run first: it sets SPref.dm, the root layout ll and SPref.font, and
		// layoutinit adds into ll and applies SPref.font.
		commoninit();
		layoutinit();
		editIndex = getIntent().getIntExtra("EditIndex", -1);
		if(editIndex==-1)
			course = new Course();
		else
		{
			// An existing course arrives through the static EditSem.course, not the intent;
			// filling the name field fires the text watcher, which writes the same name back into
			// the course.
			course = EditSem.course;
			tvcourse.setText(course.courseName);
		}
		refresh();
	}
	
	@Override
	public void onBackPressed() {
	// A course with no lectures is dropped without a result being set. Otherwise an editable
	// screen asks before cancelling, and a locked screen returns RESULT_OK with "Edit" true for an
	// existing course, or false for a new one.
	if(course.getLecPerWeek()==0)
		finish();
	else
	{
		if(edit==true)
			Dialogs.createDialog(EditCourse.this, Constants.getString(Constants.StringsNewCourse.nosavewarn), new Dialogs.onOkCancel()
			{
				public void onOk()
				{
					setResult(RESULT_CANCELED);
					finish();
				}
				public void onCancel()
				{}
			}, false, false, mHandler);
		if(editIndex>-1 && edit==false)
		{
			Intent data = new Intent();
			data.putExtra("Edit", true);
			setResult(RESULT_OK,data);
			finish();
		}
		if(editIndex==-1 && edit==false)
		{
			Intent data = new Intent();
			data.putExtra("Edit", false);
			// The intent carries only the flag, so a new course reaches the caller through this
			// static field.
			EditSem.course = course;
			setResult(RESULT_OK,data);
			finish();
		}
	}
	}
	
	@Override
	protected void onDestroy() {
		// The toast follows the lock state at teardown: locked means the last save passed
		// validation.
		if(edit==false)
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewCourse.coursesaved), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewCourse.coursenotsaved), Toast.LENGTH_SHORT).show();
		super.onDestroy();
	}
	  /**
	   * Shows the chosen time zero-padded, e.g. hour 9 and minute 5 give "09 : 05", and keeps both
	   * values for Add and for reopening the dialog.
	   */
	  Dialogs.TimeSet timeset = new Dialogs.TimeSet()
	  {
		@Override
		public void onTimeSet(int hour, int min) {
			tvfromtime.setText(String.format("%02d : %02d", hour,min));
			phourfrom=hour;pminfrom=min;}
	  };

	public void Add(View v)
	{
		// Testing the hour alone is enough because timeset always sets hour and minute together.
		if(phourfrom==-1)
		{
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewCourse.timenotset), Toast.LENGTH_SHORT).show();
			return;
		}
		// The checked id is 1 to 7, since layoutinit gives the buttons ids i+1 for S M T W T F S,
		// which lines up with Calendar.DAY_OF_WEEK where Sunday is 1. The time is not cleared
		// afterwards, so one time can be added to several days in a row.
		course.addLec(rg.getCheckedRadioButtonId(), phourfrom, pminfrom);
		refresh();
	}
	public void refresh()
	{
		// Every row is rebuilt from scratch. After a removal the later lectures shift down one
		// index, and rebuilding keeps each button's tag equal to its lecture's current position.
		tl.removeAllViews();
		tvlecperweek.setText(String.format(Constants.getString(Constants.StringsNewCourse.lectures),course.getLecPerWeek()));
		for(int i=0;i<course.getLecPerWeek();++i)
		{
			TableRow row = new TableRow(getBaseContext());
			MyTextView tv = new MyTextView(getBaseContext(), Colors.WHITE, 20);
			tv.setText(Integer.toString(i+1)+" "+course.getLecString(i));
			MyButton but = new MyButton(EditCourse.this, Colors.ABSENT, 20);
			but.setPadding(SPref.dptopx(1), SPref.dptopx(1), SPref.dptopx(1), SPref.dptopx(1));
			but.setTextSize(15);
			but.setHeight(SPref.dptopx(30));
			but.setText(Constants.getString(Constants.Strings.remove));
			but.setTag(i);
			// saveedit finds the remove buttons by this id, 0x8000 plus the row index, to hide or
			// show them.
			but.setId(0x8000+i);
			but.setBackgroundResource(R.drawable.butabsselect1);
			but.setOnClickListener(new OnClickListener()
			   {
					@Override
					public void onClick(View v) {
						// The tag holds the row index as a boxed Integer set in this same refresh
						// pass.
						course.removeLec((Integer)v.getTag());
						refresh();
					}});
			
			row.addView(tv, SPref.dptopx(200), SPref.dptopx(35));
			row.addView(but, SPref.dptopx(80), SPref.dptopx(35));
			tl.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	public void saveedit(View v)
	{
		if(tvcourse.getText().length()==0)
		{
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewCourse.coursenameerr), Toast.LENGTH_SHORT).show();
			return;
		}
		if(course.getLecPerWeek()==0)
		{
			Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewCourse.lecerr), Toast.LENGTH_SHORT).show();
			return;
		}
		// day, hour and minute packed into one number so duplicate slots compare equal
		long tempsum[] = new long[course.getLecPerWeek()];
		for(int i=0;i<course.getLecPerWeek();++i)
		    tempsum[i] = course.courseStructure.get(i).dayOfWeek*10000+course.courseStructure.get(i).hour*100+course.courseStructure.get(i).min;
		// Every pair is compared, and the first duplicate found stops the save.
		for(int i=0;i<course.getLecPerWeek();++i)
			for(int j=i+1;j<course.getLecPerWeek();++j)
				if(tempsum[i]==tempsum[j])
				{
					Toast.makeText(getBaseContext(), Constants.getString(Constants.StringsNewCourse.duplerr), Toast.LENGTH_SHORT).show();
					return;
				}
		// The checks above run on every press. While locked, the add and remove buttons are
		// hidden, so unlocking meets the same course that already passed.
		if(edit==true)
		{
			for(int i=0;i<course.getLecPerWeek();++i)
				findViewById(0x8000+i).setVisibility(View.GONE);
			btnadd.setVisibility(View.GONE);
		}
		else
			{
			for(int i=0;i<course.getLecPerWeek();++i)
				findViewById(0x8000+i).setVisibility(View.VISIBLE);
			btnadd.setVisibility(View.VISIBLE);
		}
		// Flipped only after the branch above, which has to read the state from before the press.
		edit=!edit;
		tvcourse.setEnabled(edit);
		tvfromtime.setEnabled(edit);
		rg.setEnabled(edit);
	}

	void layoutinit()
	{
		LinearLayout ll1 = new LinearLayout(EditCourse.this);
		ll.addView(ll1);
		MyTextView tv = new MyTextView(EditCourse.this, Colors.WHITE, 20);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(SPref.dptopx(5), SPref.dptopx(3), 0, 0);
		tv.setText(Constants.getString(Constants.StringsNewCourse.coursename)+":");
		ll1.addView(tv, lp);
		tvcourse = new MyEditText(EditCourse.this, Colors.WHITE, 20);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.setMargins(SPref.dptopx(5), SPref.dptopx(5), SPref.dptopx(3), 0);
		lp1.weight = 1;
		tvcourse.setHint(Constants.getString(Constants.StringsNewCourse.coursename));
		tvcourse.setHintTextColor(Color.BLACK);
		tvcourse.setMaxLines(1);
		tvcourse.setBackgroundColor(Color.TRANSPARENT);
		tvcourse.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				course.courseName = tvcourse.getText().toString();
			}
			public void 	beforeTextChanged(CharSequence s, int start, int count, int after)
			{}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}
		});
		ll1.addView(tvcourse, lp1);
		View v4 = new View(this);
		v4.setBackgroundColor(Color.WHITE);
		LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, SPref.dptopx(2));
		lp4.setMargins(0, SPref.dptopx(2), 0, 0);
		ll.addView(v4, lp4);
		MyTextView tvaddlec = new MyTextView(this, Colors.WHITE, 20);
		LayoutParams lptvaddlec = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lptvaddlec.setMargins(SPref.dptopx(5), SPref.dptopx(2), 0, 0);
		lptvaddlec.gravity=Gravity.LEFT;
		tvaddlec.setText(Constants.getString(Constants.StringsNewCourse.addlec));
		ll.addView(tvaddlec, lptvaddlec);
		rg = new RadioGroup(this);
		rg.setOrientation(RadioGroup.HORIZONTAL);
		LayoutParams lprgbut = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lprgbut.setMargins(SPref.dptopx(2), 0, SPref.dptopx(2), 0);
		ll.addView(rg, lprgbut);
		// Seven day buttons, Sunday first, with ids 1 to 7 so the checked id can be passed
		// straight to Course.addLec.
		for(int i=0;i<7;++i)
		{
			RadioButton rb = new RadioButton(this);
			rg.addView(rb, new RadioGroup.LayoutParams(SPref.dptopx(43), SPref.dptopx(22)));
			rb.setPadding(SPref.dptopx(22), 0, SPref.dptopx(5), 0);
			rb.setTypeface(SPref.font);
			rb.setTextSize(20);
			rb.setButtonDrawable(R.drawable.butset1);
			rb.setTextColor(Color.WHITE);
			switch(i)
			{
			case 0:rb.setText("S");break;
			case 1:rb.setText("M");break;
			case 2:rb.setText("T");break;
			case 3:rb.setText("W");break;
			case 4:rb.setText("T");break;
			case 5:rb.setText("F");break;
			case 6:rb.setText("S");break;
			}
			rb.setId(i+1);
		}
		// Preselects today; this works only because the button ids equal Calendar.DAY_OF_WEEK
		// values.
		rg.check(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		LinearLayout ll5 = new LinearLayout(this);
		ll.addView(ll5);
		MyTextView tvtime = new MyTextView(this, Colors.WHITE, 20);
		LayoutParams lptvtime = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lptvtime.setMargins(SPref.dptopx(5), SPref.dptopx(2), 0, 0);
		tvtime.setText(Constants.getString(Constants.StringsNewCourse.lectime)+":");
		ll5.addView(tvtime, lptvtime);
		tvfromtime =new MyEditText(this, Colors.WHITE, 20);
		SPref.setFont(tvfromtime, Color.WHITE, 20);
		LayoutParams lptvfromtime = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lptvfromtime.setMargins(SPref.dptopx(10), SPref.dptopx(2), SPref.dptopx(1), 0);
		tvfromtime.setHint(Constants.getString(Constants.StringsNewCourse.lectime));
		tvfromtime.setHintTextColor(Color.BLACK);
		tvfromtime.setBackgroundColor(Color.TRANSPARENT);
		// The field cannot be typed into, so a time only arrives through the dialog and timeset.
		tvfromtime.setCursorVisible(false);
		tvfromtime.setFocusable(false);
		tvfromtime.setInputType(InputType.TYPE_NULL);
		tvfromtime.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				// The dialog opens at the current clock time until a time has been picked, and at
				// the last pick after that.
				if(phourfrom==-1)
				{
					Calendar cal = Calendar.getInstance();
					Dialogs.showTimeDialog(EditCourse.this, mHandler, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), timeset);
				}
				else
					Dialogs.showTimeDialog(EditCourse.this, mHandler, phourfrom, pminfrom, timeset);
			}
		});
		ll5.addView(tvfromtime, lptvfromtime);
		View v5 = new View(this);
		v5.setBackgroundColor(Color.WHITE);
		LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, SPref.dptopx(2));
		lp5.setMargins(0, SPref.dptopx(2), 0, 0);
		ll.addView(v5, lp5);
		LinearLayout ll2=new LinearLayout(this);
		LayoutParams lpll2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpll2.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
		ll.addView(ll2, lpll2);
		LinearLayout.LayoutParams lpaddbut = new LinearLayout.LayoutParams(SPref.dptopx(82), SPref.dptopx(30));
		btnadd = new MyButton(this, Colors.WHITE, 18);
		btnadd.setText(Constants.getString(Constants.StringsNewCourse.add));
		btnadd.setPadding(1, 1, 1, 1);
		btnadd.setBackgroundResource(R.drawable.butgenselect);
		btnadd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Add(v);
			}});
		ll2.addView(btnadd, lpaddbut);
		LinearLayout.LayoutParams lpsavebut = new LinearLayout.LayoutParams(SPref.dptopx(152), SPref.dptopx(30));
		lpsavebut.setMargins(SPref.dptopx(15), SPref.dptopx(3), 0, 0);
		btnsave = new MyButton(this, Colors.WHITE, 18);
		btnsave.setPadding(1, 1, 1, 1);
		btnsave.setText(Constants.getString(Constants.StringsNewsem.saveedit));
		btnsave.setBackgroundResource(R.drawable.butgenselect);
		btnsave.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				saveedit(v);
			}});
		ll2.addView(btnsave, lpsavebut);
		tvlecperweek = new MyTextView(this, Colors.WHITE, 20);
		LayoutParams lptvlecperweek = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		lptvlecperweek.setMargins(SPref.dptopx(5), SPref.dptopx(12), 0, 0);
		lptvlecperweek.gravity = Gravity.LEFT;
		// refresh, called at the end of onCreate, replaces this text with the lecture count.
		tvlecperweek.setText(String.format(Constants.getString(Constants.StringsNewCourse.lectime),0));
		ll.addView(tvlecperweek, lptvlecperweek);
		View v2= new View(this);
		v2.setBackgroundColor(Color.WHITE);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, SPref.dptopx(2));
		lp2.setMargins(0, SPref.dptopx(2), 0, 0);
		ll.addView(v2, lp2);
		ScrollView sv = new ScrollView(this);
		LinearLayout.LayoutParams lpsv = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 gives the scroll view the height left below the fixed rows, so only the lecture
		// table scrolls.
		lpsv.weight = 1;
		lpsv.setMargins(0, SPref.dptopx(2), 0, SPref.dptopx(2));
		ll.addView(sv, lpsv);
		tl = new TableLayout(this);
		sv.addView(tl);
	}
	void commoninit()
	{
		SPref.dm = getResources().getDisplayMetrics();
		ll = SPref.createWindow(EditCourse.this, mHandler,null);
		// Loaded once here and kept in SPref.font, where layoutinit reads it for the day buttons.
		SPref.font = Typeface.createFromAsset(getAssets(),"myFont.ttf");
	}
}
