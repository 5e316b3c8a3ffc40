/*
 * Shows the current semester's courses and, for one chosen course, its lectures, in a fixed header
 * table (tl21) above a scrolling table (tl). refresh rebuilds the screen in one of two modes. Mode
 * -1 lists every course. A mode of 0 or more is an index into cir and lists that course's
 * lectures. Tapping a lecture row toggles a row of status buttons beneath it, and each button
 * writes a status through Lecture.updateStatusInDB and then patches the header and row text in
 * place. Adding an extra lecture chains the date dialog, the time dialog and db.addExtraLec
 * through the fields addindex and addcal, then redraws the current mode.
 */
package com.lanraren.shaunak.attendancetracker;

import static com.lanraren.shaunak.attendancetracker.SPref.dptopx;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.lanraren.shaunak.attendancetracker.Constants.StringsView;
import com.lanraren.shaunak.attendancetracker.SPref.Colors;

import java.util.Calendar;
import java.util.TimeZone;

public class ViewCourses extends Activity{
	/**
	 * tl holds the scrolling course or lecture rows; tl21 holds the header shown above the scroll
	 * view while one course is open.
	 */
	TableLayout tl,tl21;
	ScrollView sv;
	LinearLayout.LayoutParams lp;
	private CourseInfoArray cir;
	/**
	 * Copied from MainActivity.semInfo.version and passed unchanged to every options dialog.
	 */
	int semmode;
	Handler mHandler = new Handler();

	LinearLayout ll;
	DatabaseHandler db;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// layoutinit must run before refresh, because refresh clears tl and tl21 and would fail on
    	// null tables.
    	commoninit();
    	layoutinit();
    	// The default result is CANCELED; each status button switches it to RESULT_OK once it has
    	// written a change.
    	setResult(Activity.RESULT_CANCELED);
		db= DatabaseHandler.getInstance(this);
		semmode=MainActivity.semInfo.version;
		cir=db.getAllCourseInfoForSem(MainActivity.semInfo.SemName);
		// With exactly one course, its lecture list opens directly, and onBackPressed then
		// finishes instead of showing a one-item list.
		if(cir.size()==1)
			refresh(0);
		else
			refresh(-1);
    }
	
	
    void commoninit(){}
    
    /**
     * Back from a lecture list (mode1 >= 0) returns to the course list; back from the course list,
     * or from any view when there is a single course, closes the activity.
     */
    @Override
	public void onBackPressed()
	{
		if(cir.size()==1)
			finish();
		else
		{
		if (mode1>-1)
		{
			refresh(-1);
		}
		else
		{
		finish();
		}
		}
	}
	
    /**
     * The mode last passed to refresh; the extra-lecture callback reads it to rebuild the same
     * view.
     */
    int mode1;
    /**
     * The lecture list currently shown; the status buttons use its indexOf to recompute a
     * lecture's number.
     */
    LectureArray la;
    /**
     * Both tables are emptied first, so every call draws from scratch. A mode of 0 or more also
     * reloads that course's lectures from the database, so status changes already written are
     * picked up.
     */
    void refresh(int mode)
    {mode1=mode;
    tl21.removeAllViews();
    	tl.removeAllViews();
    	if (mode>-1)
    	{
    		 la=db.getLectures(cir.get(mode).parentsem,cir.get(mode).courseName);
    	createHeader(mode);
    	for (int j=0;j<la.size();j++)
    	{createLecRow(mode,j,la);}
    	}
    	else
    	{for (int i=0;i<cir.size();i++)
    	createCourse(i);}
    }
		
		/**
		 * Adds two rows for course i to tl: the name in large text and the attendance string on a
		 * course background. Both rows share the same tag and listeners.
		 */
		void createCourse(int i)
    	{
			Settings set=Settings.getInstance(ViewCourses.this);
    		final CourseInfo course=cir.get(i);
    		MyTextView tv=new MyTextView(this,SPref.Colors.WHITE,30);
	    	tv.setText(course.courseName);
	    	// Colour choice: any pending lecture wins. Otherwise, with the defaulter setting on
	    	// and at least one counted lecture, the present percentage is compared with the
	    	// threshold. If neither applies, the colour set by the constructor stays.
	    	if (course.pending>0)
	    		tv.setTextColor(Constants.Color_PENDING);
	    	else if (set.getDefaulter()==1&&(course.present+course.absent+course.pending)>0)
	    	{
	    		// Integer division truncates the percentage. With a threshold of 75, 6 present and
	    		// 2 absent give 600/8 = 75, which shows as present. With 2 present and 1 absent,
	    		// the result is 66, which shows as absent.
	    		if (set.getDefper()<=(course.present*100/(course.present+course.absent+course.pending)))
	    	tv.setTextColor(Constants.Color_PRESENT);
	    	else
	    	tv.setTextColor(Constants.Color_ABSENT);
	    	}
	    	// The index is stored as the tag so that the shared listeners can recover which course
	    	// was touched.
	    	tv.setTag(Integer.valueOf(i));
	    	tv.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				Dialogs.createOptionsMenu(ViewCourses.this, addlec, (Integer)v.getTag(),mHandler,course,semmode);
				return false;
			}
		});
	    	// Only a course with a positive total can be opened on tap; long press still works on
	    	// every course.
	    	if (course.total>0)
	    	tv.setOnClickListener(new OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			refresh((Integer)v.getTag());
	    		}
	    	});
	    	tl.addView(tv);
	    	MyTextView tv1=new MyTextView(this,SPref.Colors.WHITE,18);
	    	tv1.setText(course.getAttendanceString());
			tv1.setTag(Integer.valueOf(i));
			tv1.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					
					Dialogs.createOptionsMenu(ViewCourses.this, addlec, (Integer)v.getTag(),mHandler,course,semmode);
					return false;
				}
			});
			if (course.total>0)
			tv1.setOnClickListener(new OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			refresh((Integer)v.getTag());
	    		}
	    	});
	    	tv1.setBackgroundResource(R.drawable.courseview);
			tl.addView(tv1);
    	}
		
		/**
		 * Builds the header for course mode in tl21. Child 0 is the name and child 1 the
		 * attendance line, which the status buttons later overwrite through tl21.getChildAt(1).
		 * Tapping anywhere on the header goes back to the course list.
		 */
		void createHeader(final int mode)
    	{
			
    		MyTextView tv=new MyTextView(this,SPref.Colors.WHITE,30);
	    	tv.setText(cir.get(mode).courseName);
	    	tl21.addView(tv);
	    	MyTextView tv1=new MyTextView(this,SPref.Colors.WHITE,18);
	    	tv1.setText(cir.get(mode).getAttendanceString());
	    	tv1.setBackgroundResource(R.drawable.courseview);
			tl21.addView(tv1);
    		final CourseInfo course=cir.get(mode);
    		
	    	tl21.setTag(Integer.valueOf(mode));
	    	tl21.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				Dialogs.createOptionsMenu(ViewCourses.this, addlec, (Integer)v.getTag(),mHandler,course,semmode);
				return false;
			}
		});
	    	tl21.setOnClickListener(new OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			refresh(-1);
	    		}
	    	});
	    	
    	}
		
		/**
		 * Entry point of the extra-lecture chain: the options dialog passes a course index, which
		 * is kept in addindex before the date dialog opens.
		 */
		Dialogs.AddLec addlec=new Dialogs.AddLec() {
			
		
			@Override
			public void onAddLec(int index) {
				addindex=index;
				Dialogs.showDateDialog(ViewCourses.this,mHandler,null, dateset);
			}
		};
		/**
		 * Stores the picked date in addcal and opens the time dialog, preset to the current hour
		 * and minute.
		 */
		Dialogs.DateSet dateset=new Dialogs.DateSet() {
			
			@Override
			public void onDateSet(Calendar cal) {
				addcal=cal;
				Calendar tmpc=Calendar.getInstance();
				Dialogs.showTimeDialog(ViewCourses.this, mHandler,tmpc.get(Calendar.HOUR_OF_DAY),tmpc.get(Calendar.MINUTE), timeset);
			}
		};
		/**
		 * Puts the chosen hour and minute onto the saved date, so it depends on onDateSet having
		 * run first.
		 */
		Dialogs.TimeSet timeset=new Dialogs.TimeSet() {
			
			@Override
			public void onTimeSet(int hour, int min) {
				addcal.set(Calendar.HOUR_OF_DAY, hour);
				addcal.set(Calendar.MINUTE, min);
				db.addExtraLec(cir.get(addindex), addcal, new DatabaseHandler.addExtraLec() {
					
					@Override
					public void onaddextralec() {
						// Redraws whichever mode was showing, so the new lecture appears in an
						// open lecture list.
						refresh(mode1);
					}
				},db);
			}
		};
		/**
		 * addindex and addcal are shared by the three callbacks above and hold only the most
		 * recent request.
		 */
		int addindex;
		Calendar addcal;
		/**
		 * Appends one lecture row to tl. Its colour and its status buttons depend on whether the
		 * lecture's start time has already been reached.
		 */
		void createLecRow(int i,final int k,LectureArray la)
    	{
			
			MyTextView tv3=new MyTextView(this);
	    	// The number is 1-based and zero-padded: k = 0 gives "Lec01:" followed by the
	    	// lecture's attendance string.
	    	tv3.setText(String.format("Lec%02d:", k+1)+la.get(k).getAttendanceString());
	    	// The Lecture object itself is the tag; the toggle logic below compares tags by
	    	// identity to tell its own button row from other rows.
	    	tv3.setTag(la.get(k));
	    	tv3.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// A long press on a lecture returns to the course list, and returning true
					// keeps it from also counting as a tap.
					refresh(-1);
					return true;
				}
			});
	    	
	    	Calendar cal=Calendar.getInstance();
			cal.setTimeInMillis(la.get(k).from);
			// compareTo < 1 means the start is at or before now, so the lecture has begun.
			// Statuses 0 to 3 map to the pending, present, absent and cancelled colours.
			if (cal.compareTo(Calendar.getInstance(TimeZone.getDefault()))<1)

	    	{
				tv3.setTextSize(25);
				switch (la.get(k).status) {
				case 0:
					tv3.setTextColor(Colors.PENDING.getColor());
					break;
				case 1:
					tv3.setTextColor(Colors.PRESENT.getColor());
					break;
				case 2:
					tv3.setTextColor(Colors.ABSENT.getColor());
					break;
				case 3:
					tv3.setTextColor(Colors.CANCELLED.getColor());
					break;

				default:
					break;
				}
	    	tv3.setOnClickListener(new OnClickListener() {
	    		
				@Override
	    		public void onClick(View v) {
	    			// Toggle the row of status buttons below this lecture
	    			TableLayout tl2 = (TableLayout) v.getParent();
					// A row that is last in the table has nothing below it, so buttons are added.
					// Otherwise the next child's tag decides. The same Lecture means this row's
					// own buttons are open, so they are removed; anything else, such as the next
					// lecture, means the buttons are inserted.
					int i = tl2.indexOfChild(v);
					final Lecture k=(Lecture) v.getTag();
	    			TableRow row=new TableRow(getBaseContext());
					if((i==(tl2.getChildCount()-1)))
					{
						//Create buttons row
						
						MyTextView tv6 = new MyTextView(getBaseContext());
						// Empty text views act as horizontal spacers between the buttons.
						row.addView(tv6, dptopx(10), dptopx(40));
						
						row.addView(createButton(k,1), SPref.dptopx(85), SPref.dptopx(40));
						MyTextView tv61 = new MyTextView(getBaseContext());
						row.addView(tv61,10,40);
						row.addView(createButton(k,2), SPref.dptopx(85), SPref.dptopx(40));
						MyTextView tv62 = new MyTextView(getBaseContext());
						row.addView(tv62,10,40);
						row.addView(createButton(k,3), SPref.dptopx(95), SPref.dptopx(40));
						
						
						// Tagging the button row with the same Lecture lets the next tap on the
						// lecture row recognise and remove it.
						row.setTag(k);
						tl2.addView(row,i+1);
					}
					else
					{View v1=tl2.getChildAt(i+1);
						Lecture l=(Lecture) v1.getTag();
						if (k==l)
						{tl2.removeView(v1);}
						else
						{
							MyTextView tv6=new MyTextView(getBaseContext());
							row.addView(tv6,dptopx(10),dptopx(40));
							
							row.addView(createButton(k,1), SPref.dptopx(85), SPref.dptopx(40));
							MyTextView tv61 = new MyTextView(getBaseContext());
							row.addView(tv61,dptopx(10),dptopx(40));
							row.addView(createButton(k,2), SPref.dptopx(85), SPref.dptopx(40));
							MyTextView tv62 = new MyTextView(getBaseContext());
							row.addView(tv62,dptopx(10),dptopx(40));
							row.addView(createButton(k,3), SPref.dptopx(95), SPref.dptopx(40));
							
							row.setTag(k);
							tl2.addView(row,i+1);}
						}
	    		
	    		}});}
	    	
	    	
	    	else
	    	{
			// For a lecture not yet started, pending and present both show white, and the button
			// row offers unmark (0) instead of present.
			tv3.setTextSize(25);
			tv3.setTextColor(Colors.WHITE.getColor());
			switch (la.get(k).status) {
			case 0:
				tv3.setTextColor(Colors.WHITE.getColor());
				break;
			case 1:
				tv3.setTextColor(Colors.WHITE.getColor());
				break;
			case 2:
				tv3.setTextColor(Colors.ABSENT.getColor());
				break;
			case 3:
				tv3.setTextColor(Colors.CANCELLED.getColor());
				break;
			default:
				tv3.setTextColor(Colors.WHITE.getColor());
				break;
			}
	    	tv3.setOnClickListener(new View.OnClickListener() {
	    		
				@Override
	    		public void onClick(View v) {
	    			TableLayout tl2 = (TableLayout) v.getParent();
	    			int i = tl2.indexOfChild(v);
	    			final Lecture k=(Lecture) v.getTag();
	    			TableRow row=new TableRow(getBaseContext());
					if((i==(tl2.getChildCount()-1)))
					{
						//Create buttons row
						
						MyTextView tv6=new MyTextView(getBaseContext());
						row.addView(tv6,dptopx(10),dptopx(40));
						
						row.addView(createButton(k,0), SPref.dptopx(85), SPref.dptopx(40));
						MyTextView tv61 = new MyTextView(getBaseContext());
						row.addView(tv61,10,40);
						row.addView(createButton(k,2), SPref.dptopx(85), SPref.dptopx(40));
						MyTextView tv62 = new MyTextView(getBaseContext());
						row.addView(tv62,10,40);
						row.addView(createButton(k,3), SPref.dptopx(95), SPref.dptopx(40));
						
						
						row.setTag(k);
						tl2.addView(row,i+1);
					}
					else
					{
						View v1=tl2.getChildAt(i+1);
						Lecture l=(Lecture) v1.getTag();
						if (k==l)
						{tl2.removeView(v1);}
						else
						{
							MyTextView tv6=new MyTextView(getBaseContext());
							row.addView(tv6,dptopx(10),dptopx(40));
							
							row.addView(createButton(k,0),dptopx(85), dptopx(40));
							MyTextView tv61 = new MyTextView(getBaseContext());
							row.addView(tv61,dptopx(10),dptopx(40));
							row.addView(createButton(k,2), dptopx(85), dptopx(40));
							MyTextView tv62 = new MyTextView(getBaseContext());
							row.addView(tv62,dptopx(10),dptopx(40));
							row.addView(createButton(k,3), dptopx(95), dptopx(40));
							
							row.setTag(k);
							tl2.addView(row,i+1);}
						}
					}
	    			});
			}
			
			
			tl.addView(tv3);}
		/**
		 * Builds one status button for lecture k; id 0 to 3 chooses the status written and the
		 * style. Each handler follows the same steps. It saves the status, refreshes the header
		 * attendance, removes the button row, rewrites and recolours the lecture row above, and
		 * marks the result OK.
		 */
		MyButton createButton(Lecture k,int id)
		{
			MyButton btn3=new MyButton(getBaseContext());
    		btn3.setTag(k);    	
    		switch (id) {
			case 0:
		    	btn3.setBackgroundResource(R.drawable.butgenselect);
		    	btn3.setText(Constants.getString(StringsView.unmark));	
		    	btn3.setTextSizeColor(Colors.WHITE, 18);	
		    	btn3.setOnClickListener( new OnClickListener() {
			        
			        @Override
			        public void onClick(View v) {
			        	final Lecture lr = (Lecture) v.getTag();
			        	lr.updateStatusInDB(db,0, cir);
			        	((MyTextView) tl21.getChildAt(1)).setText(cir.getCourseInfoFromLecture(lr).getAttendanceString());
			            TableLayout l = (TableLayout) v.getParent().getParent();
			             TableRow r = (TableRow) v.getParent();
			             int i = l.indexOfChild(r);
			        	 l.removeViewAt(i);
			        	 // Button rows are always inserted directly after their lecture row, so
			        	 // after removing index i, the lecture row sits at i-1.
			        	 MyTextView tv= (MyTextView) l.getChildAt(i-1);
			        	// The number comes from la.indexOf, so la must still be the list these
			        	// rows were built from.
			        	tv.setText(String.format("Lec%02d:", la.indexOf(lr)+1)+lr.getAttendanceString()); 
			        		tv.setTextColor(Color.WHITE);
			        		setResult(RESULT_OK);
			        	 }
			    });
	    	
				break;
				
			case 1:
		    	btn3.setBackgroundResource(R.drawable.butpresselect1);
		    	btn3.setText(Constants.getString(StringsView.present));		
		    	btn3.setTextSizeColor(Colors.PRESENT, 18);
		    	
		    	btn3.setOnClickListener( new OnClickListener() {
			        
			        @Override
			        public void onClick(View v) {
			        	final Lecture lr = (Lecture) v.getTag();
			        	lr.updateStatusInDB(db,1, cir);
			        	// Only logs when the course cannot be found; setText below runs either
			        	// way.
			        	if(cir.getCourseInfoFromLecture(lr)==null)
			        		Log.d("cir.getCourseInfoFromLecture(lr)", "null");
			    			((MyTextView) tl21.getChildAt(1)).setText(cir.getCourseInfoFromLecture(lr).getAttendanceString());
			             TableLayout l = (TableLayout) v.getParent().getParent();
			             TableRow r = (TableRow) v.getParent();
			             int i = l.indexOfChild(r);
			        	 l.removeViewAt(i);
			        	 MyTextView tv= (MyTextView) l.getChildAt(i-1);
			        	tv.setText(String.format("Lec%02d:",la.indexOf(lr)+1)+lr.getAttendanceString());
			        		tv.setTextColor(Constants.Color_PRESENT);
			        		setResult(RESULT_OK);
			        	 }
			    });
				break;
			case 2:
				 btn3.setBackgroundResource(R.drawable.butabsselect1);
			    	 btn3.setText(Constants.getString(StringsView.absent));	
			    	 btn3.setTextSizeColor(Colors.ABSENT,18);
			    	 btn3.setOnClickListener( new OnClickListener() {
					        
					        @Override
					        public void onClick(View v) {
					        	final Lecture lr = (Lecture) v.getTag();
					        	lr.updateStatusInDB(db,2, cir);
					        	((MyTextView) tl21.getChildAt(1)).setText(cir.getCourseInfoFromLecture(lr).getAttendanceString());
					        	TableLayout l = (TableLayout) v.getParent().getParent();
					             TableRow r = (TableRow) v.getParent();
					             // The button row's index within the lecture table.
					             int i = l.indexOfChild(r);;
					        	 l.removeViewAt(i);
					        	 MyTextView tv= (MyTextView) l.getChildAt(i-1);
					        	tv.setText(String.format("Lec%02d:",la.indexOf(lr)+1)+lr.getAttendanceString());
					        		tv.setTextColor(Constants.Color_ABSENT);
					        		setResult(RESULT_OK);
					        	 }
					    });
				break;
			case 3:
				 btn3.setBackgroundResource(R.drawable.butcanselect1);
					btn3.setText(Constants.getString(StringsView.cancelled));
					btn3.setTextSizeColor(Colors.CANCELLED, 18);
    					 btn3.setOnClickListener( new OnClickListener() {
	    					        
	    					        @Override
	    					        public void onClick(View v) {
	    					        	final Lecture lr = (Lecture) v.getTag();
	    					        	lr.updateStatusInDB(db,3, cir);
	    					        	((MyTextView) tl21.getChildAt(1)).setText(cir.getCourseInfoFromLecture(lr).getAttendanceString());
	    					        	TableLayout l = (TableLayout) v.getParent().getParent();
	    					             TableRow r = (TableRow) v.getParent();
	    					             int i = l.indexOfChild(r);;
	    					        	 l.removeViewAt(i);
	    					        	 MyTextView tv= (MyTextView) l.getChildAt(i-1);
	    					        	tv.setText(String.format("Lec%02d:",la.indexOf(lr)+1)+lr.getAttendanceString());
	    					        		tv.setTextColor(Constants.Color_CANCELLED);
	    					        		setResult(RESULT_OK);
	    					        	 }
	    					    });
    					 
				break;
			}
	    	btn3.setPadding(dptopx(10), dptopx(5), dptopx(10),dptopx(5));
	    	return btn3;
		}
		/**
		 * Stores the display metrics and the font in SPref's static fields, then lays out the
		 * window. tl21 wraps its content at the top, and the scroll view, with weight 1, takes the
		 * remaining height and holds tl.
		 */
		void layoutinit(){
			SPref.dm=this.getResources().getDisplayMetrics();
			ll=SPref.createWindow(this,mHandler,null);
			SPref.font=Typeface.createFromAsset(getAssets(), "myFont.ttf");
	    	lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	ll.setPadding(dptopx(10), dptopx(10), dptopx(10), dptopx(10));
	    	tl21=new TableLayout(this);ll.addView(tl21,lp);	    	
			// lp is replaced rather than changed, because the earlier params object is already
			// attached to tl21.
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			lp.weight=1;
			sv=new ScrollView(this);
			ll.addView(sv,lp);
			tl=new TableLayout(this);
			sv.addView(tl);}
}
