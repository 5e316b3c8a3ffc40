/*
 * Lets the user build or change one course's weekly timetable: a name plus lectures, each a day of
 * week and a time, held in a Course object. onCreate builds the whole screen in code, then either
 * starts a fresh Course or, when the launching Intent carries an EditIndex, works on the Course
 * found in NewSem.course. The Add button, the per-row remove buttons and the Save/Edit toggle each
 * change the course or the view state, and refresh redraws the lecture list after changes. The
 * edit flag decides whether the controls are editable or locked, and onBackPressed uses it to
 * choose between a discard warning and handing the course back to the caller.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.lanraren.shaunak.attendancetracker.Constants.Strings;
import com.lanraren.shaunak.attendancetracker.Constants.StringsNewCourse;
import com.lanraren.shaunak.attendancetracker.Constants.StringsNewsem;
import com.lanraren.shaunak.attendancetracker.SPref.Colors;

import java.util.Calendar;

public class NewCourse extends Activity {
    MyEditText tvcourse, tvfromtime;
    LinearLayout ll;
    RadioGroup rg;
    /**
     * One static Handler shared by this screen; it is passed to SPref.createWindow and to every
     * Dialogs call.
     */
    static Handler mHandler = new Handler();
    /**
     * Both stay -1 until the time dialog reports a choice, and Add refuses to add a lecture while
     * phourfrom is still -1.
     */
    public int phourfrom = -1, pminfrom = -1;
    MyButton btnadd;
    MyButton btnsave;
    MyTextView tvlecperweek;
    TableLayout tl;
    /**
     * True while lectures can be added and removed; the screen starts in this mode, saveedit flips
     * it, and onBackPressed and onDestroy read it.
     */
    boolean edit = true;
    Course course;
    /**
     * -1 marks a new course; any other value is only compared against -1 here to tell the edit
     * path apart.
     */
    int editIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though a name box is present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // commoninit must run before layoutinit, because it creates the root layout ll that every
        // view is added to and loads SPref.font used by the day buttons.
        commoninit();
        layoutinit();
        // A missing extra yields -1, so starting without EditIndex means creating a new course.
        editIndex = getIntent().getIntExtra("EditIndex", -1);
        if (editIndex == -1)
            course = new Course();
        else {
            // course has to be assigned before setText, since setText fires the TextWatcher that
            // writes course.courseName; with course still null that write would throw.
            course = NewSem.course;
            tvcourse.setText(course.courseName);
        }
        // Fills the lecture count and table, which shows zero rows for a new course.
        refresh();
    }

    @Override
    public void onBackPressed() {
        // With no lectures the screen closes without setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (course.getLecPerWeek() == 0)
            finish();
        else {
            // Still editing means unsaved: OK discards and closes with RESULT_CANCELED, Cancel
            // keeps the user on the screen.
            if (edit) {
                Dialogs.createDialog(NewCourse.this,
                        Constants.getString(StringsNewCourse.nosavewarn),
                        new Dialogs.onOkCancel() {
                            @Override
                            public void onOk() {
                                setResult(RESULT_CANCELED);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, false, false, mHandler);
            }
            // The three branches never overlap: the first needs edit, the other two need !edit and
            // split on editIndex. Here the changes were made on the object taken from
            // NewSem.course in onCreate, so only the Edit flag is reported.
            if (editIndex > -1 && !edit) {
                Intent data = new Intent();
                data.putExtra("Edit", true);
                setResult(RESULT_OK, data);
                finish();
            }
            // A new course is handed back through the static NewSem.course rather than the Intent,
            // with Edit false so the caller treats it as an addition.
            if (editIndex == -1 && !edit) {
                Intent data = new Intent();
                data.putExtra("Edit", false);
                NewSem.course = course;
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Any close while still in edit mode, including one after the user confirmed discarding,
        // shows the not-saved message.
        if (!edit)
            Toast.makeText(getBaseContext(),
                    Constants.getString(StringsNewCourse.coursesaved),
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getBaseContext(),
                    Constants.getString(StringsNewCourse.coursenotsaved),
                    Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }

    /**
     * The day is the checked radio button id, 1 for Sunday through 7 for Saturday as in Calendar,
     * and the time is the last one picked, so one chosen time can be reused for several days.
     * Duplicates are not rejected here; saveedit checks them.
     */
    public void Add(View v) {
        if (phourfrom == -1)
            Toast.makeText(getBaseContext(),
                    Constants.getString(StringsNewCourse.timenotset),
                    Toast.LENGTH_SHORT).show();
        else {
            course.addLec(rg.getCheckedRadioButtonId(), phourfrom, pminfrom);
            refresh();
        }
    }

    /**
     * Rebuilds every row from scratch on each call, so row numbers, remove-button tags and ids
     * always match the lectures' current indices.
     */
    public void refresh() {
        tl.removeAllViews();
        tvlecperweek
                .setText(String.format(
                        Constants.getString(StringsNewCourse.lectures),
                        course.getLecPerWeek()));
        for (int i = 0; i < course.getLecPerWeek(); i++) {
            TableRow row = new TableRow(getBaseContext());
            MyTextView tv = new MyTextView(getBaseContext(), Colors.WHITE, 20);
            tv.setText(Integer.toString(i + 1) + " "
                    + course.getLecString(i));
            MyButton but = new MyButton(this, Colors.ABSENT, 20);
            but.setPadding(SPref.dptopx(1), SPref.dptopx(1), SPref.dptopx(1),
                    SPref.dptopx(1));
            but.setTextSize(15);
            but.setHeight(SPref.dptopx(30));
            but.setText(Constants.getString(Strings.remove));
            // The tag carries the lecture index that the click handler passes to removeLec.
            but.setTag(i);
            // saveedit finds each remove button again through this id to hide or show it; these
            // ids differ from the day buttons' ids 1 to 7.
            but.setId(0x8000 + i);
            but.setBackgroundResource(R.drawable.butabsselect1);
            but.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing shifts later lectures down by one index, so refresh must run to
                    // reassign tags; a stale tag would remove the wrong lecture.
                    course.removeLec((Integer) v.getTag());
                    refresh();
                }
            });
            row.addView(tv, SPref.dptopx(200),
                    SPref.dptopx(35));
            row.addView(but, SPref.dptopx(80),
                    SPref.dptopx(35));
            tl.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Checks run in order: empty name, then zero lectures (the final else), then duplicate slots;
     * any failure shows a toast and leaves the edit mode unchanged. The same checks apply when
     * switching back from locked to editing.
     */
    public void saveedit(View v) {
        if (tvcourse.getText().length() == 0)
            Toast.makeText(getBaseContext(),
                    Constants.getString(StringsNewCourse.coursenameerr),
                    Toast.LENGTH_SHORT).show();
        else if (course.getLecPerWeek() != 0) {
            // Each lecture gets one comparable key: day 3 at 14:05 gives 3*10000 + 14*100 + 5 =
            // 31405. Keys collide only when day, hour and minute all match, as long as hour and
            // minute stay below 100.
            long[] TempSum = new long[course.getLecPerWeek()];
            for (int i = 0; i < course.getLecPerWeek(); i++) {
                int temp = course.courseStructure.get(i).dayOfWeek * 10000
                        + course.courseStructure.get(i).hour * 100;
                TempSum[i] = temp + course.courseStructure.get(i).min;
            }
            // Each pair is compared once (j starts after i), and the first match stops the save.
            for (int i = 0; i < course.getLecPerWeek(); i++)
                for (int j = i + 1; j < course.getLecPerWeek(); j++
                        ) {
                    if (TempSum[i] == TempSum[j]) {
                        Toast.makeText(getBaseContext(),
                                Constants.getString(StringsNewCourse.duplerr),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            // Leaving edit mode hides the Add button and every remove button; entering it shows
            // them again. The loop bound is the current lecture count, matching the ids refresh
            // assigned.
            if (edit) {
                for (int i = 0; i < course.getLecPerWeek(); i++) {
                    findViewById(0x8000 + i).setVisibility(View.GONE);
                }
                btnadd.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < course.getLecPerWeek(); i++) {
                    findViewById(0x8000 + i).setVisibility(View.VISIBLE);
                }
                btnadd.setVisibility(View.VISIBLE);
            }
            // Flipped only after all checks pass, and the name box, time box and day group follow
            // the new state.
            edit = !edit;
            tvcourse.setEnabled(edit);
            tvfromtime.setEnabled(edit);
            rg.setEnabled(edit);
        } else
            Toast.makeText(getBaseContext(),
                    Constants.getString(StringsNewCourse.lecerr),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the screen top to bottom into ll: name row, divider, day picker, time row, divider,
     * Add and Save/Edit buttons, lecture count, divider and the scrollable lecture table. It
     * assigns the fields refresh, Add and saveedit use, so it must run before any of them.
     */
    void layoutinit() {
        LinearLayout ll2 = new LinearLayout(this);
        ll.addView(ll2);
        // Course Title
        MyTextView tv = new MyTextView(this,
                Colors.WHITE, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(SPref.dptopx(5), SPref.dptopx(3), 0,
                0);
        tv.setText(Constants.getString(StringsNewCourse.coursename) + ":");
        ll2.addView(tv, lp);
        // Course Editbox
        tvcourse = new MyEditText(this, Colors.WHITE, 20);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp1.setMargins(SPref.dptopx(5),
                SPref.dptopx(5), SPref.dptopx(3), 0);
        // Weight 1 lets the name box take the width left in the row after the label.
        lp1.weight = 1;

        tvcourse.setHint(Constants.getString(StringsNewCourse.coursename));
        tvcourse.setHintTextColor(Color.BLACK);
        tvcourse.setMaxLines(1);
        tvcourse.setBackgroundColor(Color.TRANSPARENT);
        tvcourse.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps course.courseName in step with every keystroke, so saving needs no
                // separate read of the box.
                course.courseName = tvcourse.getText().toString();
            }
        });
        ll2.addView(tvcourse, lp1);

        View v = new View(this);
        v.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                SPref.dptopx(2));
        lp2.setMargins(0, SPref.dptopx(2), 0, 0);
        ll.addView(v, lp2);

        // Add lec
        MyTextView tv1 = new MyTextView(this,
                Colors.WHITE, 20);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp3.setMargins(SPref.dptopx(5),
                SPref.dptopx(2), 0, 0);
        lp3.gravity = Gravity.LEFT;

        tv1.setText(Constants.getString(StringsNewCourse.addlec));
        ll.addView(tv1, lp3);

        rg = new RadioGroup(this);
        rg.setOrientation(RadioGroup.HORIZONTAL);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp4.setMargins(SPref.dptopx(2), 0, SPref.dptopx(2), 0);
        ll.addView(rg, lp4);

        // Seven buttons, index 0 for Sunday through 6 for Saturday, each labelled with the day's
        // initial.
        for (int i = 0; i < 7; i++) {
            RadioButton rb = new RadioButton(this);
            rg.addView(rb, new RadioGroup.LayoutParams(SPref.dptopx(43), SPref.dptopx(22)));
            rb.setPadding(SPref.dptopx(22), 0, SPref.dptopx(5), 0);
            rb.setTypeface(SPref.font);
            rb.setTextSize(20);
            rb.setButtonDrawable(R.drawable.butset1);
            rb.setTextColor(Color.WHITE);
            switch (i) {
                case 0:
                    rb.setText("S");
                    break;
                case 1:
                    rb.setText("M");
                    break;
                case 2:
                    rb.setText("T");
                    break;
                case 3:
                    rb.setText("W");
                    break;
                case 4:
                    rb.setText("T");
                    break;
                case 5:
                    rb.setText("F");
                    break;
                case 6:
                    rb.setText("S");
                    break;
            }
            // Ids start at 1 so that rg.check below can select today by Calendar.DAY_OF_WEEK directly.
            rb.setId(i + 1);
        }
        // Calendar.DAY_OF_WEEK is always 1 to 7, so today's button always exists and starts
        // selected.
        rg.check(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        // Time

        LinearLayout ll21 = new LinearLayout(this);
        ll.addView(ll21);

        MyTextView tv2 = new MyTextView(this,
                Colors.WHITE, 20);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp5.setMargins(SPref.dptopx(5),
                SPref.dptopx(2), 0, 0);
        tv2.setText(Constants.getString(StringsNewCourse.lectime) + ":");
        ll21.addView(tv2, lp5);

        tvfromtime = new MyEditText(this,
                Colors.WHITE, 20);
        SPref.setFont(tvfromtime, Color.WHITE, 20);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp6.setMargins(SPref.dptopx(10),
                SPref.dptopx(2), SPref.dptopx(1), 0);

        tvfromtime.setHint(Constants.getString(StringsNewCourse.lectime));
        tvfromtime.setHintTextColor(Color.BLACK);
        tvfromtime.setBackgroundColor(Color.TRANSPARENT);
        // Cursor, focus and input type are all switched off so tapping never opens the keyboard;
        // the text only changes through the timeset callback.
        tvfromtime.setCursorVisible(false);
        tvfromtime.setFocusable(false);
        tvfromtime.setInputType(InputType.TYPE_NULL);

        tvfromtime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The first dialog starts at the current clock time, later ones at the last chosen
                // time.
                if (phourfrom == -1) {
                    Calendar cal = Calendar.getInstance();
                    Dialogs.showTimeDialog(NewCourse.this, mHandler, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), timeset);
                } else
                    Dialogs.showTimeDialog(NewCourse.this, mHandler, phourfrom, pminfrom, timeset);
            }
        });

        ll21.addView(tvfromtime, lp6);

        // Horizontal line

        View v1 = new View(this);
        v1.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                SPref.dptopx(2));

        lp7.setMargins(0, SPref.dptopx(2), 0, 0);
        ll.addView(v1, lp7);

        // Add and Save/Edit buttons

        LinearLayout ll22 = new LinearLayout(this);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp8.gravity = Gravity.CENTER;
        ll.addView(ll22, lp8);

        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(
                SPref.dptopx(82), SPref.dptopx(30));
        btnadd = new MyButton(this, Colors.WHITE, 18);
        btnadd.setText(Constants.getString(StringsNewCourse.add));
        btnadd.setPadding(1, 1, 1, 1);
        btnadd.setBackgroundResource(R.drawable.butgenselect);
        btnadd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Add(v);
            }
        });
        ll22.addView(btnadd, lp9);
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(
                SPref.dptopx(152), SPref.dptopx(30));
        lp10.setMargins(SPref.dptopx(15),
                SPref.dptopx(3), 0, 0);

        btnsave = new MyButton(this, Colors.WHITE, 18);
        btnsave.setPadding(1, 1, 1, 1);
        btnsave.setText(Constants.getString(StringsNewsem.saveedit));
        btnsave.setBackgroundResource(R.drawable.butgenselect);
        btnsave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveedit(v);
            }
        });
        ll22.addView(btnsave, lp10);

        tvlecperweek = new MyTextView(this,
                Colors.WHITE, 20);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp11.setMargins(SPref.dptopx(5),
                SPref.dptopx(12), 0, 0);
        lp11.gravity = Gravity.LEFT;

        // Placeholder text only; onCreate's refresh call replaces it with the lecture-count
        // string.
        tvlecperweek.setText(String.format(
                Constants.getString(StringsNewCourse.lectime), 0));
        ll.addView(tvlecperweek, lp11);

        // Horizontal line two

        View v2 = new View(this);
        v2.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                SPref.dptopx(2));

        lp12.setMargins(0, SPref.dptopx(2), 0, 0);
        ll.addView(v2, lp12);

        // Scrollable list of lectures
        ScrollView sv = new ScrollView(this);
        LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Weight 1 lets the scroll view take the remaining height, so a long lecture list scrolls
        // instead of pushing the layout off screen.
        lp13.weight = 1;
        lp13.setMargins(0, SPref.dptopx(2), 0,
                SPref.dptopx(2));

        ll.addView(sv, lp13);

        // The table that refresh clears and refills with one row per lecture.
        tl = new TableLayout(this);
        sv.addView(tl);
    }

    /**
     * Stores the display metrics in SPref and gets the root layout from SPref.createWindow,
     * passing the shared handler.
     */
    void commoninit() {
        SPref.dm = getResources().getDisplayMetrics();
        ll = SPref.createWindow(NewCourse.this, mHandler, null);
        // Loads the asset font into the shared SPref.font each time the screen is created.
        SPref.font = Typeface.createFromAsset(getAssets(), "myFont.ttf");
    }

    /**
     * Receives the time dialog's choice: hour 9 and minute 5 show as "09 : 05" and are stored as
     * the time Add will use.
     */
    Dialogs.TimeSet timeset = new Dialogs.TimeSet() {
        @Override
        public void onTimeSet(int hour, int min) {
            tvfromtime.setText(String.format("%02d", hour) + " : "
                    + String.format("%02d", min));
            phourfrom = hour;
            pminfrom = min;
        }
    };
}
