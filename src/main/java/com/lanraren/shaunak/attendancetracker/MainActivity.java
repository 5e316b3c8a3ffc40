/*
 * Main screen of an attendance tracker. It builds its whole view tree in code and shows the
 * current semester's name, course count and overall attendance. Its menu buttons open the other
 * screens with startActivityForResult, so every return calls updateInfo to refresh the header and
 * the button states. The current semester lives in the static semInfo, which is filled by an async
 * rebuild at start or by a semester received from another user, and is reloaded from
 * DatabaseHandler inside updateInfo. Network replies arrive through NetworkHelper callbacks, and
 * every UI change they cause is posted to mHandler.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.lanraren.shaunak.attendancetracker.Constants.StringsMain;
import com.lanraren.shaunak.attendancetracker.Dialogs.onrateDialog;
import com.lanraren.shaunak.attendancetracker.NetworkHelper.ReqComp;
import com.lanraren.shaunak.attendancetracker.SPref.Colors;
import com.lanraren.shaunak.attendancetracker.SPref.MyAdListener;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity {
	MyTextView tvchangesem, tvnewsem, clickad, tvview, tvedit, tveditsem, tvtimetable,
			tvsemname, tvseminfo, tvseminfo1,tvshare,tvdonate;
	View v;
	/**
	 * Static, so it outlives this activity instance; null means no semester is loaded, and
	 * updateInfo then greys out the semester buttons.
	 */
	static SemInfo semInfo;
	LinearLayout ll;
	/**
	 * Request codes handed to startActivityForResult by addtv; onActivityResult refreshes the same
	 * way whatever code comes back.
	 */
	private final int NEW_SEM = 100;
	private final int CHANGE_SEM = 101;
	private final int VIEW_ALL = 102;
	private final int VIEW_PEND = 103;
	private final int EDIT_SEM = 104;
	/**
	 * Created while the activity is constructed, so its posts run on the main thread; every
	 * network callback routes UI work through it.
	 */
	final Handler mHandler = new Handler();
	static Activity act;
	Settings set;
	/**
	 * Pending count reported by the semester rebuild; updateInfo counts pending lectures itself
	 * from the database for the button label.
	 */
	static int pending;
	private InterstitialAd interstitial;
	Thread t1 ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Asks the server for a notice, sending the id of the last one stored and a fixed version
		// of 15; the two null text arguments leave out the progress and error messages that the
		// sharing requests pass.
		NetworkHelper nh=new NetworkHelper(this, "http://attendance-server.example/login/postnoti.php",
				0, new NetworkHelper.ReqComp() {
			
			@Override
			public void reqComp(String result) {
				try{
					Log.d("msgin", "reqcomp");
					// The reply is read as lines: line one is a notice id, where -1 means none,
					// and line two is the text, so "7\nHello" saves id 7 and shows "Hello" in a
					// dialog. A non-numeric or empty reply throws and is dropped by the catch.
					final String[] ars = result.split("\n");
					final int id=Integer.parseInt(ars[0]);
					Log.d("msgin id", Integer.toString(id));
					if(id!=-1){
						// read here, so a reply without the notice's text is dropped by the catch below
						final String msg=ars[1];
						Settings set= Settings.getInstance(MainActivity.this);
						// The stored id is what the next start sends as the last notice seen.
						set.setnotiid(id);
						mHandler.post(new Runnable(){

							@Override
							public void run() {
								Dialogs.msgDialog(MainActivity.this, mHandler, msg);
							}});
					}
				}catch(Exception e){}
				
			}
		});
		set= Settings.getInstance(this);
		nh.addNameValuePair("id", Integer.toString(set.getnotiid()));
		nh.addNameValuePair("ver", Integer.toString(15));
		nh.getResponse(8000, mHandler, null, null);
		Constants.loadimagesintomemory(this);
		super.onCreate(savedInstanceState);
		act = this;
		// layoutinit must run before any updateInfo call, because updateInfo writes to the text
		// views it creates.
		layoutinit();
		// A saved semester name other than the default means there is a semester to rebuild; the
		// task's callback stores its result in the static fields and refreshes the screen again.
		if (!set.getCurrentSemname().contentEquals(Settings.defSemName)) {
			Log.d("init1", "!=0");
			SemRebuildAsync sra = new SemRebuildAsync();
			sra.context = this;
			sra.handler = mHandler;
			sra.callback = new SemRebuildAsync.semComp() {

				@Override
				public void done(SemInfo sem, int pend) {
					pending = pend;
					semInfo = sem;
					updateInfo();
				}
			};
			sra.execute();
		}

		// Runs at once with whatever semInfo already holds (null in a fresh process, or a previous
		// instance's semester), before the rebuild finishes.
		updateInfo();
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		AdRequest adRequest = new AdRequest();
		// The user's language setting is the only keyword attached to the ad request.
		adRequest.addKeyword(set.getLanguage());
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad ad) {
				// The ad is shown only from onBackPressed, so dismissing it completes the exit
				// that the back press started.
				MainActivity.this.finish();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

			}

			@Override
			public void onLeaveApplication(Ad ad) {

			}

			@Override
			public void onPresentScreen(Ad ad) {

			}

			@Override
			public void onReceiveAd(Ad ad) {

			}

		});
	}

	@Override
	public void onBackPressed() {
		set = Settings.getInstance(this);
		// temp is a whole number from 0 to 9. Values 0 to 7 (eight presses in ten) take the ad
		// path, and 8 shows the rating dialog unless the user chose never. A 9, or an 8 after
		// never, shows the help dialog while its preference is not 1, and otherwise just finishes.
		double temp = Math.floor(Math.random() * 10);
		if (temp < 8) {
			// If ads are off or the interstitial has not loaded, the activity finishes at once
			// instead of waiting.
			if (SPref.showadd()) {
				if (interstitial.isReady()) {
					interstitial.show();
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else if (set.getratepref() != 1 && temp < 9) {
			Dialogs.rateDialog(this, mHandler, new onrateDialog() {

				@Override
				public void onOK() {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.attendancetracker"));
					startActivity(intent);
					finish();
				}

				@Override
				public void onnotnow() {
					finish();
				}

				@Override
				public void onnever() {
					// A rate preference of 1 removes the rating branch from every later back
					// press.
					set.setratepref(1);
					finish();
				}
			});
		} else if (set.getHelppref() != 1) {
			// This branch does not finish, so the user stays on the screen after the help dialog.
			Dialogs.showHelpDialog(this, mHandler);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning child activity, whatever its request or result code, leads to a full
		// recompute of the screen from the stored semester.
		updateInfo();
	}

	/**
	 * Sets each button's state from semInfo: white and enabled when usable, black and disabled
	 * otherwise. The new-semester button is never touched, so it stays available even with no
	 * semester.
	 */
	private void updateInfo() {
		set = Settings.getInstance(this);
		if (semInfo != null) {
			tvsemname.setText(semInfo.SemName);
			tvsemname.setVisibility(View.VISIBLE);
			tvseminfo.setVisibility(View.VISIBLE);
			tvseminfo1.setVisibility(View.VISIBLE);
			tvview.setEnabled(true);
			tvview.setTextColor(Color.WHITE);
			tvedit.setEnabled(true);
			tvedit.setTextColor(Color.WHITE);
			// Timetable and semester editing need a semester of version 3 or above; this branch
			// never disables them, so they keep whatever state they had.
			if (semInfo.version > 2) {
				tvtimetable.setEnabled(true);
				tvtimetable.setTextColor(Color.WHITE);
				tveditsem.setEnabled(true);
				tveditsem.setTextColor(Color.WHITE);
			}
			tvchangesem.setEnabled(true);
			tvchangesem.setTextColor(Color.WHITE);
			// Sharing needs a signed-in account to act as sender; otherwise the button is greyed
			// and its listener shows a toast instead of opening the share dialog.
			if(semInfo!=null&&set.isLoggedin()){
				tvshare.setEnabled(true);
				tvshare.setTextColor(Color.WHITE);
				tvshare.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialogs.showShareDialog(MainActivity.this, mHandler, new Dialogs.onemailsselect() {
							
							@Override
							public void emailsselect(ArrayList<String> emails,String comment) {
								sendsem(emails,comment);
							}
						});
					}
				});
			}
			else{
				tvshare.setEnabled(false);
				tvshare.setTextColor(Color.BLACK);
				tvshare.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(MainActivity.this,
								Constants.getString(StringsMain.tvsharedisable), Toast.LENGTH_SHORT).show();
					}
				});
			}

			DatabaseHandler db = DatabaseHandler.getInstance(this);
			// Replaces the in-memory object with a fresh copy loaded from the database by name, so
			// edits saved by other screens show here.
			semInfo = db.getSemInfo(semInfo.SemName);

			// The calendar starts at the semester's last update time and is passed with the
			// reloaded object to updateSemStatusFromDB.
			Calendar currentcal = Calendar.getInstance();
			currentcal.setTimeInMillis(semInfo.lastupdate);
			int pend = db.getPendingcount(semInfo.SemName);
			db.updateSemStatusFromDB(semInfo, currentcal);

			// With no courses, the course count and attendance lines keep their previous text.
			if (semInfo.course_no > 0) {
				tvseminfo.setText(String.format(
						Constants.getString(StringsMain.courses), semInfo.course_no));
				// Attendance is shown to two decimals with a literal percent sign added through
				// %c, so 76.456 displays as 76.46%.
				tvseminfo1.setText(String.format(
						Constants.getString(StringsMain.overallatt) + ": %.2f%c",
						semInfo.present, '%'));
				// A defaulter setting of 0 keeps the figure in the neutral pending colour.
				// Otherwise, with a threshold of 75, a figure of 74.9 turns the absent colour and
				// 75.0 the present colour, since equality counts as meeting the threshold.
				if (set.getDefaulter() == 0) {
					tvseminfo1.setTextColor(Constants.Color_PENDING);
				} else {
					if (set.getDefper() <= semInfo.present) {
						tvseminfo1.setTextColor(Constants.Color_PRESENT);
					} else {
						tvseminfo1.setTextColor(Constants.Color_ABSENT);
					}
				}
			}
			v.setVisibility(View.VISIBLE);
			tvedit.setEnabled(true);
			tvedit.setTextColor(Color.WHITE);
			tvview.setEnabled(true);
			tvview.setTextColor(Color.WHITE);
			tvchangesem.setEnabled(true);
			tvchangesem.setTextColor(Color.WHITE);

			// The label uses the count just read from the database, not the static pending field;
			// zero pending greys the button out.
			tvedit.setText(String.format(Constants.getString(StringsMain.viewpending),
					pend));

			if (pend == 0) {
				tvedit.setEnabled(false);
				tvedit.setTextColor(Color.BLACK);
			} else {
				tvedit.setEnabled(true);
				tvedit.setTextColor(Color.WHITE);
			}
		} else {
			// No semester: every button except new semester is disabled and the header lines are
			// hidden.
			tveditsem.setEnabled(false);
			tveditsem.setTextColor(Color.BLACK);
			tvtimetable.setEnabled(false);
			tvtimetable.setTextColor(Color.BLACK);
			tvsemname.setText("");
			tvsemname.setVisibility(View.GONE);
			tvseminfo.setVisibility(View.GONE);
			tvseminfo1.setVisibility(View.GONE);
			tvview.setEnabled(false);
			tvview.setTextColor(Color.BLACK);
			tvedit.setEnabled(false);
			tvedit.setTextColor(Color.BLACK);
			tvchangesem.setEnabled(false);
			tvchangesem.setTextColor(Color.BLACK);
			tvshare.setEnabled(false);
			tvshare.setTextColor(Color.BLACK);
		}
	}

	/**
	 * The fixed header (name, info row, divider) goes into the window layout from
	 * SPref.createWindow, and the menu buttons go into a scroll view that fills the remaining
	 * height.
	 */
	void layoutinit() {
		set = Settings.getInstance(this);
		// Both values go into static SPref fields and are set before the first SPref.dptopx call
		// below.
		SPref.dm = getResources().getDisplayMetrics();
		SPref.font = Typeface.createFromAsset(getAssets(), "myFont.ttf");
		// The ad listener toggles the bottom-right hint: it is shown when an ad appears and hidden
		// once the ad is clicked.
		ll = SPref.createWindow(this, mHandler, new MyAdListener() {

			@Override
			public void onAdShow() {
				clickad.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClick() {
				clickad.setVisibility(View.INVISIBLE);
			}
		});

		tvsemname = new MyTextView(this, Colors.CANCELLED, 25);
		tvsemname.setVisibility(View.GONE);
		tvsemname.setPadding(SPref.dptopx(7), SPref.dptopx(10),
				SPref.dptopx(7), SPref.dptopx(0));
		ll.addView(tvsemname, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TableRow tr = new TableRow(this);
		ll.addView(tr);
		tvseminfo = new MyTextView(this, Colors.PENDING, 20);
		tvseminfo.setVisibility(View.GONE);
		tvseminfo.setPadding(SPref.dptopx(10), SPref.dptopx(0),
				SPref.dptopx(7), SPref.dptopx(3));
		// Fixed widths of 95 dp and 220 dp keep the course count and the attendance figure side by
		// side in one row.
		tr.addView(tvseminfo, new TableRow.LayoutParams(SPref.dptopx(95),
				LayoutParams.WRAP_CONTENT));

		tvseminfo1 = new MyTextView(this, Colors.CANCELLED, 20);
		tvseminfo1.setVisibility(View.GONE);
		tvseminfo1.setPadding(SPref.dptopx(7), SPref.dptopx(0),
				SPref.dptopx(7), SPref.dptopx(3));
		tr.addView(tvseminfo1, new TableRow.LayoutParams(SPref.dptopx(220),
				LayoutParams.WRAP_CONTENT));

		v = new View(this);
		v.setVisibility(View.GONE);
		v.setBackgroundColor(Color.WHITE);
		ll.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				SPref.dptopx(2)));

		// With only the default semester name, the header still shows a blank name and the divider
		// so its space is kept.
		if (set.getCurrentSemname().contentEquals(Settings.defSemName)) {
			tvsemname.setText(" ");
			tvsemname.setVisibility(View.VISIBLE);
			v.setVisibility(View.VISIBLE);
		}
		RelativeLayout rl = new RelativeLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the relative layout take all the height left below the header.
		lp.weight = 1f;
		ll.addView(rl, lp);

		ScrollView sv = new ScrollView(this);
		sv.setScrollbarFadingEnabled(true);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp1.weight = 1f;
		rl.addView(sv, lp1);

		clickad = new MyTextView(this, Colors.WHITE, 20,
				"Click ad to dismiss it");
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// clickad is added after the scroll view, so it is drawn over it in the bottom-right
		// corner.
		rllp.alignWithParent = true;
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clickad.setVisibility(View.INVISIBLE);
		rl.addView(clickad, rllp);

		// ll is reassigned here, so from now on addtv puts buttons into the scroll view instead of
		// the window; any new button must be added after this line.
		ll = new LinearLayout(this);
		sv.addView(ll);
		ll.setOrientation(LinearLayout.VERTICAL);

		tvedit = addtv(StringsMain.viewpending0, ViewPending.class, VIEW_PEND);
		tvview = addtv(StringsMain.viewall, ViewCourses.class, VIEW_ALL);
		// ViewCourses is only passed to addtv for creation; the listener below replaces that click
		// with a summary dialog built from the stored semester.
		tvtimetable = addtv(StringsMain.viewtimetable, ViewCourses.class,
				VIEW_ALL);
		tvtimetable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseHandler dh=DatabaseHandler.getInstance(MainActivity.this);
				Sem sem=WritableSem.createFromDB(semInfo.SemName, dh).getSem();
				Dialogs.showSemSummaryDialog2(MainActivity.this, mHandler, sem, null);
			}
		});
		tveditsem=addtv(StringsMain.editsem, EditSem.class, EDIT_SEM);
		tvnewsem = addtv(StringsMain.newsem, NewSem.class, NEW_SEM);
		tvchangesem = addtv(StringsMain.changesem, ChangeSemActivity.class, CHANGE_SEM);
		// Once a semester exists, updateInfo replaces this click listener with either the share
		// dialog or a toast.
		tvshare = addtv(StringsMain.menushare, ViewPending.class, VIEW_PEND);

		// SPref.emails, semfile and semname are parallel lists of semesters sent to this user and
		// are read by the same index; the first offer is shown here, and semRecvCallback walks the
		// rest one at a time.
		currdialogindex=0;
		if(SPref.emails!=null)
			if(SPref.emails.size()>0)
				Dialogs.semRecv(this, mHandler, currdialogindex, semRecvCallback);
	}
	int currdialogindex;
	/**
	 * Accepting and refusing send the same request: the sender, this user's account, and the file,
	 * name and installation id for the offer at index. Only acceptance parses the reply. Both then
	 * offer index + 1 while it is below the list size, so three offers give dialogs 0, 1 and 2.
	 */
	Dialogs.onOkCancelWithArg semRecvCallback=new Dialogs.onOkCancelWithArg() {
		
		@Override
		public void onOk(final int index) {
			NetworkHelper nh = new NetworkHelper(MainActivity.this,
					"http://attendance-server.example/login/getsem.php",
					NetworkHelper.POST, new ReqComp() {

						@Override
						public void reqComp(String result) {
							DatabaseHandler db=DatabaseHandler.getInstance(MainActivity.this);
							try {
								// On success the parsed semester becomes the current one saved in
								// Settings; any exception is reported to the user as a version
								// mismatch.
								semInfo=WritableSem.createFromWeb(result, db);
								Settings.getInstance(MainActivity.this).setCurrentSemname(semInfo.SemName);
							} catch (Exception e) {
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(MainActivity.this, "Versions do not match! Please ask your friend " +
												"to update the app", Toast.LENGTH_LONG).show();
									}
								});
							}
							// Runs whether parsing succeeded or not, so one bad semester does not
							// stop the remaining offers.
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									updateInfo();
									if(index+1<SPref.emails.size())
										Dialogs.semRecv(MainActivity.this, mHandler, index+1, semRecvCallback);
								}
							});

						}
					});
			nh.addNameValuePair("sender", SPref.emails.get(index));
			set=Settings.getInstance(MainActivity.this);
			nh.addNameValuePair("reciever", set.getUseracc());
			nh.addNameValuePair("semfile", SPref.semfile.get(index));
			nh.addNameValuePair("semname", SPref.semname.get(index));
			nh.addNameValuePair("uuid", Installation.id(MainActivity.this));
			nh.getResponse(12000, mHandler, Constants.getString(StringsMain.sharingsem),
					"Error:Could not get the sem");
		}
		
		@Override
		public void onCancel(final int index) {
			NetworkHelper nh = new NetworkHelper(MainActivity.this,
					"http://attendance-server.example/login/getsem.php",
					NetworkHelper.POST, new ReqComp() {

						@Override
						public void reqComp(String result) {
							// The reply is ignored; only the next offer is shown.
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									if(index+1<SPref.emails.size())
										Dialogs.semRecv(MainActivity.this, mHandler, index+1, semRecvCallback);
								}
							});

						}
					});
			nh.addNameValuePair("sender", SPref.emails.get(index));
			set=Settings.getInstance(MainActivity.this);
			nh.addNameValuePair("reciever", set.getUseracc());
			nh.addNameValuePair("semfile", SPref.semfile.get(index));
			nh.addNameValuePair("semname", SPref.semname.get(index));
			nh.addNameValuePair("uuid", Installation.id(MainActivity.this));
			nh.getResponse(12000, mHandler, Constants.getString(StringsMain.sharingsem),
					"Error:Could not get the sem");
		}
	};

	/**
	 * Reads the current semester from the database, serializes it to JSON and posts it with the
	 * chosen recipients and the comment.
	 */
	private void sendsem(ArrayList<String> currSemNames,String comment) {
		NetworkHelper nh = new NetworkHelper(this,
				"http://attendance-server.example/login/sendsem.php",
				NetworkHelper.POST, new ReqComp() {

					@Override
					public void reqComp(String result) {
						// Only a reply containing "Success" produces a toast; any other reply is
						// dropped here.
						if (result.contains("Success")) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(
											MainActivity.this,
											Constants.getString(StringsMain.semshare),
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
		DatabaseHandler db = DatabaseHandler.getInstance(this);
		WritableSem wsem = WritableSem.createFromDB(semInfo.SemName, db);
		String emails = "";
		// A comma follows each recipient, so ["a", "b"] becomes "a,b," with a trailing comma.
		for (int i = 0; i < currSemNames.size(); i++) {
			emails = emails + currSemNames.get(i) + ",";
		}
		set=Settings.getInstance(this);
		nh.addNameValuePair("sender", set.getUseracc());
		nh.addNameValuePair("reciever", emails);
		nh.addNameValuePair("comments", comment);
		nh.addNameValuePair("sem", wsem.toJSONString());
		nh.addNameValuePair("semname", semInfo.SemName);
		nh.addNameValuePair("uuid", Installation.id(this));
		nh.getResponse(120000, mHandler,
				Constants.getString(StringsMain.sharingsem), "Error:Could not share sem");
	}

	/**
	 * Creates one menu entry 60 dp high in the current ll. Its click starts the given activity for
	 * result with intent_code, so returning from it refreshes the screen through onActivityResult.
	 */
	private MyTextView addtv(StringsMain txt, final Class activity,
			final int intent_code) {
		MyTextView tv = new MyTextView(this, Colors.WHITE, 27);
		tv.setText(Constants.getString(txt));
		tv.setPadding(SPref.dptopx(2), SPref.dptopx(10),
				SPref.dptopx(2), SPref.dptopx(10));
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				set=Settings.getInstance(MainActivity.this);
				Log.d("semname",set.getCurrentSemname());
				Intent intent = new Intent(MainActivity.this, activity);
				startActivityForResult(intent, intent_code);
			}
		});
		ll.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				SPref.dptopx(60)));
		return tv;
	}
}
