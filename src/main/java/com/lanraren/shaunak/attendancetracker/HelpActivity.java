/*
 * Shows a help screen. A clickable line opens the online help page in a browser, and tapping the
 * background or the credit line records in Settings that help was seen and moves on to
 * MainActivity. On creation a dialog also shows a language help message, whose text is set again
 * once the dialog closes.
 */
package com.lanraren.shaunak.attendancetracker;

import static com.lanraren.shaunak.attendancetracker.SPref.dptopx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanraren.shaunak.attendancetracker.SPref.Colors;

public class HelpActivity extends Activity {
    LinearLayout ll1;
    Settings set;
	Handler mHandler = new Handler();
    public void onCreate(Bundle savedInstanceState) {
        set=Settings.getInstance(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        commoninit();
        set.getSettings();
        final Dialog d=new Dialog(this);
        LinearLayout ll=Dialogs.createDialogFrame(HelpActivity.this, d, mHandler);
        final MyTextView tv1 = new MyTextView(this, Colors.WHITE, 25);
        ll.addView(tv1);
        tv1.setText(Constants
                .getString(Constants.Strings.splashlanghelp));
        // Re-posts itself every 100 ms while the dialog is visible; once the dialog is gone it
        // re-reads the help string from Constants and stops.
        mHandler.postDelayed(new Runnable() {
			public void run() {
                if (d.isShowing()) {
					mHandler.postDelayed(this, 100);
				} else {
	                tv1.setText(Constants
	                        .getString(Constants.Strings.splashlanghelp));
				}
			}
		}, 100);
        tv1.setGravity(Gravity.CENTER);
        ll1 = new LinearLayout(this);
        setContentView(ll1);
        ll1.setBackgroundResource(R.drawable.greenboard);
        ll1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        MyTextView tv = new MyTextView(this, Colors.CANCELLED, 25);
        tv.setPadding(dptopx(10), dptopx(10), dptopx(10), dptopx(10));
        lp.setMargins(0, dptopx(90), 0, 0);
        tv.setText(Constants.getString(Constants.Strings.helpact1));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An implicit VIEW intent, so whichever installed app handles web addresses opens
				// the help page.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://help.example/Attendance-Tracker-Help.html"));
				startActivity(i);
			}
		});
        ll1.addView(tv, lp);

        // Weight 1 makes the credit text fill the remaining height, so most of the screen below
        // the link is a tap target.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp1.weight = 1f;
        tv = new MyTextView(this, Colors.CANCELLED, 20);
        tv.setText(Constants.getString(Constants.Strings.byme));
        tv.setGravity(Gravity.CENTER);
        lp1.gravity = Gravity.CENTER;
        ll1.addView(tv, lp1);
        ll1.setOnClickListener(openmainclick);
        tv.setOnClickListener(openmainclick);
    }

    void commoninit() {
        SPref.dm = getResources().getDisplayMetrics();
        SPref.font = Typeface.createFromAsset(getAssets(), "myFont.ttf");
    }

    /**
     * Marks help as seen with setHelpinit(1), opens MainActivity and finishes, so back does not
     * return here.
     */
    View.OnClickListener openmainclick = new View.OnClickListener() {
		
		@Override
        public void onClick(View v) {
            Intent intent = new Intent(HelpActivity.this,MainActivity.class);
            set.setHelpinit(1);
            startActivity(intent);
			finish();

		}
	};
}
