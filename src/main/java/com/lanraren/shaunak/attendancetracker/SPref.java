/*
 * Static helpers that Activities share to build the app's common screen and ad banner, style text,
 * convert dp to pixels, and refresh home-screen widgets. createWindow drives the layout: it makes
 * the window untitled and portrait, adds a header row that createheader fills, lets createadd
 * append a banner when showadd allows it, and returns an inner vertical layout for the caller's
 * content. State lives in static fields, so dm must be assigned before any dptopx call, and
 * location, when set, is passed to ad requests. updateAllWidgets loads the current semester into
 * MyWidget before asking it to redraw.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class SPref {
	/**
	 * Fixed ARGB colours; every value has alpha 0xff, so each one is fully opaque.
	 */
	public enum Colors{
		WHITE(0xffffffff), BLACK(0xff000000), CANCELLED(0xfffff7b2), PRESENT(0xffb2ffc9), ABSENT(0xffffc6c6), PENDING(0xffb6eaff);
		private int color;
		private Colors(int color)
		{this.color=color;}
		public int getColor()
		{return color;}
	}
	static ArrayList<String> comments;
	static ArrayList<String> names;
	static ArrayList<Bitmap> picbits;
	static ArrayList<String> emails;
	static ArrayList<String> piclink;
	static ArrayList<String> semname;
	static ArrayList<String> semfile;
	static Typeface font;
	static AdView adview;
	static AdListener adl;
	static Bitmap bitmapcont;
	public static LocationManager locationManager;
	public static Location location;
	
	public static void setFont(EditText t, int color, int size)
	{
		t.setTypeface(font);
		t.setTextColor(color);
		t.setTextSize(size);
	}
	public static void setFont(EditText t) {
			t.setTypeface(font);
			t.setTextColor(Color.WHITE);
	}
	public static void setFont(EditText t, int color) {
		t.setTypeface(font);
		t.setTextColor(color);
	}
	static DisplayMetrics dm;
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, dptopx(45)
	 * gives 67.5 + 0.5 = 68. Throws if dm is still null.
	 */
	public static int dptopx(int dp) {
		return (int)((dp)*dm.density + 0.5);
	}
	/**
	 * requestWindowFeature only works before content is added, which is why it comes before
	 * setContentView here. M goes to the about dialog and callback to the ad listener.
	 */
	public static LinearLayout createWindow(final Activity act, Handler M, MyAdListener callback)
	{
		act.requestWindowFeature(Window.FEATURE_NO_TITLE);
		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LinearLayout ll =new LinearLayout(act);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundDrawable(Constants.gettitlebg(act));
		
		act.setContentView(ll);
		LinearLayout ll3=new LinearLayout(act);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dptopx(45));
		// The header takes index 0, and a banner from createadd is appended after it.
		ll.addView(ll3,lp);//Header
		
		createadd(act, ll, callback);
		
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp1.weight=1;
		
		LinearLayout ll2=new LinearLayout(act);
		ll2.setBackgroundDrawable(Constants.getbg(act));
		ll2.setPadding(dptopx(10),0,dptopx(10),dptopx(10));
		// Inserted at index 1 so it sits between header and banner: with an ad the children become
		// header, ll2, ad, so the banner ends at the bottom. Weight 1 gives ll2 the remaining
		// height.
		ll.addView(ll2,1,lp1);
		
		
		createheader(ll3, act, M);
		
		ll2.setOrientation(LinearLayout.VERTICAL);
		return ll2;
	}
	// Ads are shown again five days after the last ad click
	public static boolean showadd()
	{
		// addelay is five days. Ads return once the last click is older than that.
		long ms = Calendar.getInstance().getTimeInMillis()-Constants.addelay;
		// Example: if the last click time is still 0, ms is the current time minus the delay,
		// which is positive, so ads show.
		if (ms>Settings.lastadclick)return true;
		return false;
	}
	interface MyAdListener{
		public void onAdShow();
		public void onAdClick();
	}
	/**
	 * Adds the icon, settings button and about button in that order, then inserts the title at
	 * index 1, giving icon, title, settings, about. The title's weight 1 pushes the two buttons to
	 * the right edge.
	 */
	static void createheader(LinearLayout ll, final Activity act, final Handler M)
	{
		ImageView iv = new ImageView(act);
		iv.setPadding(0, 0, 0, 0);
		iv.setImageDrawable(Constants.geticon(act));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dptopx(35), LayoutParams.WRAP_CONTENT);
		lp.setMargins(dptopx(10),dptopx(5),dptopx(5), dptopx(5));
		ll.addView(iv,lp);
		
		ImageView iv1 =new ImageView(act);
		iv1.setBackgroundResource(R.drawable.butset);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(dptopx(41), LayoutParams.WRAP_CONTENT);
		lp1.setMargins(dptopx(5),dptopx(0),0, 0);
		ll.addView(iv1,lp1);
		// Inside SettingsActivity the settings button is shown but has no listener, so it cannot
		// open another copy of that screen.
		if (!(act instanceof SettingsActivity))
		iv1.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			Intent intent = new Intent(act,SettingsActivity.class);
			// Request code 100 lets the calling Activity identify this result in onActivityResult.
			act.startActivityForResult(intent,100);
		}
	});
		
		ImageView iv2 =new ImageView(act);
		iv2.setBackgroundResource(R.drawable.butabout);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(dptopx(41), LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0,dptopx(0),dptopx(5), 0);
		ll.addView(iv2,lp2);
		iv2.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			Dialogs.aboutDialog(act,M);
		}
	});
		
		MyTextView tv = new MyTextView(act,Colors.CANCELLED,25);
		tv.setText("AttendanceTracker");
		tv.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.weight=1;
		lp3.setMargins(dptopx(0),dptopx(5),dptopx(0), dptopx(5));
		tv.setPadding(0, 0, 0, 0);
		ll.addView(tv, 1, lp3);
	}
	
	public static void createadd(final Activity act, LinearLayout ll, final MyAdListener callback)
	{
		// The banner stays GONE until an ad arrives, so no empty 50dp strip appears while loading
		// or after a failed load.
		if (showadd()) {
			// Create the adView
		    final AdView adview = new AdView(act, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		    adview.setAdListener(adl=new AdListener() {
				
				public void onReceiveAd(Ad arg0) {
					adview.setVisibility(View.VISIBLE);
					if (callback!=null)
					callback.onAdShow();
				}
				
				public void onPresentScreen(Ad arg0) {
					
				}
				
				public void onLeaveApplication(Ad arg0) {
					
				}
				
				public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
					
				}
				
				// Closing an ad's full screen hides the banner and stores now as the last click,
				// so showadd returns false and later screens build no banner until addelay has
				// passed.
				public void onDismissScreen(Ad arg0) {
					adview.setVisibility(View.GONE);
					Settings set = Settings.getInstance(act);
					set.setLastadclick(Calendar.getInstance().getTimeInMillis());
					if (callback!=null)
						callback.onAdClick();
				}
			});
		    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dptopx(50));
		    ll.addView(adview,lp);
		    adview.setVisibility(View.GONE);
			// Initiate a generic request to load it with an ad
		    AdRequest adRequest = new AdRequest();
		    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		    Settings set = Settings.getInstance(act);
		    adRequest.addKeyword(set.getLanguage());
		    // A location is attached only when other code has stored one in SPref.location.
		    if (SPref.location!=null)
		    adRequest.setLocation(SPref.location);
		    adview.loadAd(adRequest);
		}
	}
	/**
	 * Recomputes the widget data, then redraws every placed MyWidget instance by calling its
	 * onUpdate directly rather than through a broadcast.
	 */
	public static void updateAllWidgets(Context ctx) {
		
		DatabaseHandler db = DatabaseHandler.getInstance(ctx);
		Settings set = Settings.getInstance(ctx);
		// With no semester (or one without courses) there is nothing to load; onUpdate then shows widget1.
		if (db.getAllCourseInfoForSem(set.getCurrentSemname()) != null) {
    	WritableSem ws = WritableSem.createFromDB(set.getCurrentSemname(), db);
    	ws.checkForNewLecs(db);
    	
    	MyWidget.ws = ws;
    	MyWidget.lecIndex = 0;
		}
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx.getApplicationContext());
	    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, MyWidget.class));
	    // With no widget placed, the redraw is skipped, but the semester above is still loaded
	    // into MyWidget.
	    if (appWidgetIds.length>0)
	    	 new MyWidget().onUpdate(ctx, appWidgetManager, appWidgetIds);
	}
}
