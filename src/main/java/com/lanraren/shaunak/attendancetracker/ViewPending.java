/*
 * Lets the user resolve past lectures that are still marked pending for the current semester's
 * courses. refresh picks one of two modes. One is a course list in the lower scrolling table,
 * showing only courses with pending lectures. The other shows one course's header in the upper
 * table and its past unresolved lectures below. Tapping a lecture toggles a row of Present, Absent
 * and Cancelled buttons beneath it; a button writes that status to the database, reloads the
 * course's counts and removes both rows. The result stays RESULT_CANCELED unless a status is
 * written or nothing is pending.
 */
package com.lanraren.shaunak.attendancetracker;

import static com.lanraren.shaunak.attendancetracker.SPref.dptopx;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.lanraren.shaunak.attendancetracker.Constants.StringsView;
import com.lanraren.shaunak.attendancetracker.SPref.Colors;

import java.util.Calendar;
import java.util.TimeZone;

public class ViewPending extends Activity
{
	
	/**
	 * Database handle, obtained in onCreate before the first refresh.
	 */
	DatabaseHandler db;
	/**
	 * Courses of the current semester; the course indices kept in view tags and in
	 * selectedCourseIndex point into this list.
	 */
	private CourseInfoArray cir;
	private TableLayout tableLayoutTop, tableLayoutBottom;
	/**
	 * -1 while the course list is shown, otherwise the index of the course whose lectures are
	 * shown; onBackPressed reads it to decide between returning to the list and closing.
	 */
	private int selectedCourseIndex;
	private Handler mHandler=new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The tables must exist before refresh clears and fills them; RESULT_CANCELED stays the
		// result until a status is written.
		createActivityLayout();
        setResult(RESULT_CANCELED);
		db=DatabaseHandler.getInstance(this);
		cir=db.getAllCourseInfoForSem(MainActivity.semInfo.SemName);
		// With a single course the list step is skipped and that course's lectures open at index
		// 0.
		if(cir.size()==1)
			refresh(0);
		else
			refresh(-1);
		
	}

	@Override
	public void onBackPressed()
	{
		// Single-course semesters never show the list, so back closes at once; otherwise back
		// first returns from a course's lectures to the course list.
		if(cir.size()==1)
			finish();
		else
			if(selectedCourseIndex>-1)
				refresh(-1);
			else
				finish();
	}
	
	private void refresh(int courseIndex)
	{
		// Used only as a flag, set to 1 once any course with pending lectures is listed.
		int totalPendingLecs=0;
		selectedCourseIndex=courseIndex;
		// Both tables are cleared so each call rebuilds the whole screen for the chosen mode.
		tableLayoutTop.removeAllViews();
		tableLayoutBottom.removeAllViews();
		
		if(courseIndex>-1)
		{
			createHeader(courseIndex);
			LectureArray lr=db.getLectures(MainActivity.semInfo.SemName,cir.get(courseIndex).courseName);
			for(int j=0;j<lr.size();j++)
			{
				Calendar cal=Calendar.getInstance();
				cal.setTimeInMillis(lr.get(j).from);
				// Only lectures with status 0 or below whose start time is not after the current
				// moment are listed, so future lectures stay hidden.
				if(lr.get(j).status<=0)
				if(cal.compareTo(Calendar.getInstance(TimeZone.getDefault()))!=1)
					createLecRow(lr.get(j));
			}
			
		}
		else
		{
			for(int i=0;i<cir.size();i++)
			{
				if(cir.get(i).pending!=0)
				{
					totalPendingLecs=1;
					createCourseHeader(i);
				}
			}
			// With no course pending there is nothing to show, so the screen closes with RESULT_OK
			// after a short notice.
			if(totalPendingLecs==0&&courseIndex==-1)
			{
				Toast.makeText(this, Constants.getString(StringsView.nopending), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}
		}
		
		
	}
	
	/**
	 * Both views are tagged with the course index, so tapping either the name or the attendance
	 * line opens that course.
	 */
	private void createCourseHeader(int courseIndex)
	{
		MyTextView courseView=new MyTextView(this,Colors.WHITE, 30, cir.get(courseIndex).courseName);
		courseView.setTag(courseIndex);
		courseView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				refresh((Integer) v.getTag());
			}
			
		});
		tableLayoutBottom.addView(courseView);
		
		MyTextView attendanceView = new MyTextView(this,Colors.WHITE, 18, cir.get(courseIndex).getAttendanceString());
		attendanceView.setTag(courseIndex);
		attendanceView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				refresh((Integer) v.getTag());
			}
		});
		attendanceView.setBackgroundResource(R.drawable.courseview);
		tableLayoutBottom.addView(attendanceView);
	}
	
	/**
	 * The upper table gets the name first and the attendance text second; the button handlers rely
	 * on child 1 being the attendance view. Tapping the header goes back to the course list.
	 */
	private void createHeader(int courseIndex)
	{
		MyTextView courseView = new MyTextView(this,Colors.WHITE, 30,cir.get(courseIndex).courseName);
		
		tableLayoutTop.addView(courseView);
		MyTextView attendanceView=new MyTextView(this,Colors.WHITE,18,cir.get(courseIndex).getAttendanceString());
		
		attendanceView.setBackgroundResource(R.drawable.courseview);
		tableLayoutTop.addView(attendanceView);
		tableLayoutTop.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				refresh(-1);
			}
		});
	}
	
	private void createLecRow(Lecture lr)
	{
		MyTextView lectureView=new MyTextView(this);
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(lr.from);
		// Colour follows the stored status: 0 pending, 1 present, 2 and 3 the absent colour; other
		// values keep the default.
		if(cal.compareTo(Calendar.getInstance(TimeZone.getDefault()))<1)
		{
			switch(lr.status)
			{
			case 0:
				lectureView.setTextSizeColor(Colors.PENDING,25);
			break;
			case 1:
				lectureView.setTextSizeColor(Colors.PRESENT,25);
			break;
			case 2:
				lectureView.setTextSizeColor(Colors.ABSENT,25);
			break;
			case 3:
				lectureView.setTextSizeColor(Colors.ABSENT,25);
			break;	
			}
		}
		lectureView.setText(lr.getAttendanceString());
		lectureView.setTag(lr);
		lectureView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Lecture views and button rows share the lower table, so the tapped view's index
				// locates the slot directly below it.
				TableLayout table=(TableLayout) v.getParent();
				int pos=table.indexOfChild(v);
				Lecture lr=(Lecture) v.getTag();
				TableRow row=new TableRow(getBaseContext());
				// On the last row there is nothing below to inspect, so a button row is simply
				// appended.
				if(pos==table.getChildCount()-1)
				{
					MyTextView spacer1 = new MyTextView(getBaseContext());
					// The row is 40dp tall: 10dp spacers before buttons of 85, 85 and 95dp, 295dp
					// in all. It is tagged with the lecture so a second tap can find it.
					row.addView(spacer1,dptopx(10),dptopx(40));
					row.addView(createButton(lr, 1),dptopx(85),dptopx(40));
					MyTextView spacer=new MyTextView(getBaseContext());
					row.addView(spacer, dptopx(10),dptopx(40));
					row.addView(createButton(lr, 2),dptopx(85),dptopx(40));
					spacer = new MyTextView(getBaseContext());
					row.addView(spacer, dptopx(10),dptopx(40));
					row.addView(createButton(lr, 3),dptopx(95),dptopx(40));
					row.setTag(lr);
					table.addView(row, pos+1);
				}
				else
				{
					// If the next row is this lecture's button row, collapse it; otherwise expand
					View nextRow=table.getChildAt(pos+1);
					// Reference comparison: only the button row built for this same Lecture object
					// carries it as its tag; a following lecture view holds a different Lecture.
					Lecture tagged=(Lecture) nextRow.getTag();
					if(lr==tagged)
						table.removeView(nextRow);
					else
					{
						MyTextView spacer1 = new MyTextView(getBaseContext());
						row.addView(spacer1,dptopx(10),dptopx(40));
						row.addView(createButton(lr, 1),dptopx(85),dptopx(40));
						MyTextView spacer=new MyTextView(getBaseContext());
						row.addView(spacer, dptopx(10),dptopx(40));
						row.addView(createButton(lr, 2),dptopx(85),dptopx(40));
						spacer = new MyTextView(getBaseContext());
						row.addView(spacer, dptopx(10),dptopx(40));
						row.addView(createButton(lr, 3),dptopx(95),dptopx(40));
						row.setTag(lr);
						table.addView(row, pos+1);
					}
				}
			}
			
		});
		// A long press on any lecture returns to the course list.
		lectureView.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				refresh(-1);
				return true;
			}	
		});
		tableLayoutBottom.addView(lectureView);
	}
	
	/**
	 * type picks the button: 1 Present, 2 Absent, 3 Cancelled. Each handler writes that same
	 * number as the lecture's status.
	 */
	private MyButton createButton(Lecture lr,int type)
	{
		MyButton button=new MyButton(getBaseContext());
		button.setTag(lr);
		switch(type)
		{
		case 1:
			button.setBackgroundResource(R.drawable.butpresselect1);
			button.setText(Constants.getString(StringsView.present));
			button.setTextSizeColor(Colors.PRESENT, 18);
			
			button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Lecture lec=(Lecture)v.getTag();
					// After saving, the course is reloaded from the database so its pending count
					// and attendance string include the change.
					lec.updateStatusInDB(db, 1);
					CourseInfo course=cir.getCourseInfoFromLecture(lec);
					course.updateStatusFromDB(db);
					
					((MyTextView) tableLayoutTop.getChildAt(1)).setText(course.getAttendanceString());
					
					TableLayout table = (TableLayout)v.getParent().getParent();
					TableRow row = (TableRow)v.getParent();
					int pos=table.indexOfChild(row);
					// The button row goes first so pos-1 still points at the lecture view above
					// it. For example, with the lecture at 3 and its buttons at 4, 4 is removed
					// and then 3. If the course has no pending lectures left, the screen goes back
					// to the list instead.
					table.removeViewAt(pos);
					if(course.pending==0)
						refresh(-1);
					else
						table.removeViewAt(pos-1);
					// Tells the caller that attendance changed.
					setResult(RESULT_OK);
				}
						
			});
			
			break;
		case 2:
			button.setBackgroundResource(R.drawable.butabsselect1);
			button.setText(Constants.getString(StringsView.absent));
			button.setTextSizeColor(Colors.ABSENT, 18);

			button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Lecture lec=(Lecture)v.getTag();
					// Same steps as Present, writing status 2.
					lec.updateStatusInDB(db, 2);
					
					CourseInfo course=cir.getCourseInfoFromLecture(lec);
					course.updateStatusFromDB(db);
					((MyTextView) tableLayoutTop.getChildAt(1)).setText(course.getAttendanceString());
					
					TableLayout table = (TableLayout)v.getParent().getParent();
					TableRow row = (TableRow)v.getParent();
					int pos = table.indexOfChild(row);
					table.removeViewAt(pos);
					if(course.pending==0)
						refresh(-1);
					else
						table.removeViewAt(pos-1);
					setResult(RESULT_OK);
				}
						
			});
			
			break;
		case 3:
			button.setBackgroundResource(R.drawable.butcanselect1);
			button.setText(Constants.getString(StringsView.cancelled));
			button.setTextSizeColor(Colors.CANCELLED, 18);
			
			button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Lecture lec=(Lecture)v.getTag();
					// Same steps as Present, writing status 3.
					lec.updateStatusInDB(db, 3);
					CourseInfo course=cir.getCourseInfoFromLecture(lec);
					course.updateStatusFromDB(db);
					((MyTextView) tableLayoutTop.getChildAt(1)).setText(course.getAttendanceString());
					TableLayout table = (TableLayout)v.getParent().getParent();
					TableRow row = (TableRow)v.getParent();
					int pos=table.indexOfChild(row);
					table.removeViewAt(pos);
					if(course.pending==0)
						refresh(-1);
					else
						table.removeViewAt(pos-1);
					setResult(RESULT_OK);
				}
						
			});
			
			break;
		}
		// The same padding applies to all three types, after their text and colours are set.
		button.setPadding(dptopx(10), dptopx(5), dptopx(10), dptopx(5));
		return button;
	}
	
	private void createActivityLayout()
	{
		// Display metrics and the font are stored on SPref before any views are built.
		SPref.dm=getResources().getDisplayMetrics();
		LinearLayout topLayout=SPref.createWindow(this, mHandler, null);
		SPref.font=Typeface.createFromAsset(getAssets(), "myFont.ttf");
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayout.setPadding(dptopx(10), dptopx(10), dptopx(10), dptopx(10));

		tableLayoutTop = new TableLayout(this);
		topLayout.addView(tableLayoutTop, layoutParams);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the scroll view take the height left under the header table, which only
		// wraps its content.
		layoutParams.weight = 1;
		ScrollView scrollView = new ScrollView(this);
		topLayout.addView(scrollView, layoutParams);
		tableLayoutBottom = new TableLayout(this);
		scrollView.addView(tableLayoutBottom);
	}

}
