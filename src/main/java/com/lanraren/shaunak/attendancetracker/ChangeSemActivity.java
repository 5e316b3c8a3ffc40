/*
 * Shows every stored semester in a scrollable table and lets the user delete one or make it the
 * current semester. refresh rebuilds the whole table from dbHandler.getAllSemInfo, so deleting and
 * selecting only change the data and then redraw. The semester held in MainActivity.semInfo is
 * drawn in another colour, with no remove button and no click handler, so it cannot be deleted or
 * reselected here. Choosing another semester sets RESULT_OK, saves the choice on a worker thread
 * and redraws on the UI thread.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.IOException;
import java.util.ArrayList;

public class ChangeSemActivity extends Activity 
{
	DatabaseHandler dbHandler;
	private TableLayout semsTable;
	/**
	 * Created during field setup on the activity's thread and passed to the window and
	 * loading-dialog helpers.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		dbHandler = DatabaseHandler.getInstance(this);
		createLayoutForActivity();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void createLayoutForActivity()
	{
		SPref.dm = getResources().getDisplayMetrics();

		LinearLayout topLayout = SPref.createWindow(this, mHandler, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		topLayout.setOrientation(LinearLayout.VERTICAL);
		topLayout.setPadding(SPref.dptopx(10), SPref.dptopx(0), SPref.dptopx(10), SPref.dptopx(10));
		ScrollView sv = new ScrollView(this);
		// Weight 1 lets the scroll view take up the space left in the vertical window below
		// whatever createWindow has already added.
		lp.weight = 1.0f;
		topLayout.addView(sv, lp);

		semsTable = new TableLayout(this);
		sv.addView(semsTable);

		refresh();
	}

	/**
	 * Clears and rebuilds every row. An IOException on one semester is printed and skipped, so the
	 * other semesters still appear.
	 */
	private void refresh()
	{
		semsTable.removeAllViews();
		ArrayList<SemInfo> temp = dbHandler.getAllSemInfo();
		for(int ctr = 0; ctr < temp.size(); ctr++)
		{
			try {
				createrow(temp.get(ctr));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds three views to semsTable for each semester: the name row, a text line with its course
	 * count and overall attendance, and a 2-pixel white divider.
	 */
	private void createrow(SemInfo temp) throws IOException 
	{
		final TableRow row = new TableRow(this);
		semsTable.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		row.setPadding(SPref.dptopx(5), 0, SPref.dptopx(5), 0);

		final MyTextView semNameTextView = new MyTextView(this);
		semNameTextView.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(semNameTextView, new TableRow.LayoutParams(SPref.dptopx(210), LayoutParams.WRAP_CONTENT));

		final MyButton removeButton = new MyButton(this, SPref.Colors.ABSENT, 16, Constants.getString(Constants.Strings.remove));
		removeButton.setPadding(SPref.dptopx(5), 0, SPref.dptopx(8), 0);
		removeButton.setHeight(SPref.dptopx(40));
		removeButton.setWidth(SPref.dptopx(80));
		removeButton.setBackgroundResource(R.drawable.butabsselect1);
		semNameTextView.setText(temp.SemName);
		// The name view carries the whole SemInfo, used when selecting. The button carries only
		// the name, which is the key passed to deleteSem.
		semNameTextView.setTag(temp);
		removeButton.setTag(temp.SemName);
		removeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dbHandler.deleteSem((String)v.getTag());
				refresh();
			}
		});
		semNameTextView.setMinimumHeight(SPref.dptopx(50));
		// The current semester is recognised by comparing names, not by object identity.
		if(MainActivity.semInfo != null && MainActivity.semInfo.SemName.contentEquals(semNameTextView.getText().toString()))
		{
			semNameTextView.setTextSizeColor(SPref.Colors.CANCELLED, 30);
		}
		else
		{
			row.addView(removeButton, SPref.dptopx(80), SPref.dptopx(40));
			row.setGravity(Gravity.CENTER_VERTICAL);
			semNameTextView.setTextSizeColor(SPref.Colors.WHITE, 30);
			semNameTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ChangeSemActivity.this.setResult(RESULT_OK);

					final Dialog dialog = Dialogs.loadsaveDialog(ChangeSemActivity.this, Constants.getString(Constants.Strings.loading) + "...", new MyTextView(ChangeSemActivity.this), mHandler);
					new Thread(new Runnable() {

						@Override
						public void run() 
						{
							// v is the clicked name view, so its tag is this row's SemInfo.
							MainActivity.semInfo = (SemInfo)v.getTag();
							Settings set = Settings.getInstance(ChangeSemActivity.this);
							set.setCurrentSemname(MainActivity.semInfo.SemName);

							// Views may only be changed on the UI thread, so the dialog is closed
							// and the table rebuilt there. The rebuild turns the newly chosen row
							// into the highlighted one without a remove button.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dialog.dismiss();
									refresh();
								}
							});
						}
					}).start();
				}
			});
		} 

		MyTextView semInfoTextView = new MyTextView(this, SPref.Colors.WHITE, 20);
		semInfoTextView.setGravity(Gravity.CENTER_VERTICAL);
		semsTable.addView(semInfoTextView);
		// Arguments fill placeholders in order: any placeholders in the localized courses label
		// come first, then %.2f takes the next value. The percent sign is passed as a %c argument,
		// so the pattern holds no literal percent.
		semInfoTextView.setText(String.format(Constants.getString(Constants.StringsMain.courses)  + "  " + Constants.getString(Constants.StringsMain.overallatt) + ": %.2f%c", temp.course_no, temp.present, '%'));

		View dividerView = new View(this);
		dividerView.setBackgroundColor(Color.WHITE);
		semsTable.addView(dividerView, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));


	}


}
