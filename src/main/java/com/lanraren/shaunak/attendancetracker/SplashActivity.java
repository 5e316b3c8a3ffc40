/*
 * Shows a full-screen splash with a title and an animated loading label while a background thread
 * prepares data, then opens the next screen. On a first run whose older "MyPrefs" store still
 * names a semester, the loader copies those settings into Settings and writes that semester and
 * every restored .sem file to the database. If the user is logged in and a network is active, it
 * polls a server and fills the index-aligned SPref lists with shared semesters and their pictures.
 * The loader thread and a 15-second timeout both clear the shared wait flag; a main-thread poll
 * waits for it, then uses helpinit to open MainActivity or the language dialog.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends Activity {
	/**
	 * Background loader; the 15-second timeout interrupts it if it is still alive.
	 */
	Thread loadThread;
	/**
	 * True while loading runs; cleared by the loader or the timeout, and polled on the main thread
	 * every 40 ms.
	 */
	boolean wait;
	/**
	 * Base text of the status label; dotsAnimator appends zero to three dots to it, and migrate
	 * swaps in an upgrade message.
	 */
	String loadstr;
	Intent intent;
	MyTextView textView;
	/**
	 * Read from Settings by the loader and possibly overwritten by migrate; -1 or 1 opens
	 * MainActivity directly, any other value shows the language dialog first.
	 */
	int helpinit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        Settings.lang=Constants.Lang.English;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The last known network-provider fix is kept in SPref; it is null when the provider has
		// none.
		SPref.locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		SPref.location = SPref.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Fills SPref.dm and SPref.font; this is done before the text views below are created.
		commoninit();
		loadstr="Loading";
		wait=true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		setContentView(ll);
		ll.setBackgroundResource(R.drawable.greenboard);
		//Build Splash Window
		LayoutParams lp= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.gravity=Gravity.CENTER;
		textView = new MyTextView(this,SPref.Colors.CANCELLED,60);
		lp.setMargins(0, SPref.dptopx(90), 0, 0);
		textView.setText("ATTENDANCE\nTRACKER");
		textView.setGravity(Gravity.CENTER);
		ll.addView(textView,lp);
		LayoutParams lp1= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// textView is reassigned to this loading label, so dotsAnimator updates this label and not
		// the title.
		textView = new MyTextView(this,SPref.Colors.CANCELLED,30);
		textView.setText(loadstr);
		textView.setGravity(Gravity.CENTER);
		lp1.gravity=Gravity.CENTER;
		ll.addView(textView,lp1);
		loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				//function for polling server for updation
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(loadThread.isAlive()) {
							loadThread.interrupt();
						}
						wait=false;
					}
				}, 15*1000);

				Settings set=Settings.getInstance(SplashActivity.this);
				helpinit=set.getHelpinit();
				Log.d("helpinit",Integer.toString(helpinit));
				// Migration is attempted only when Settings still reports helpinit 0; migrate sets
				// it to 1 in Settings, so later launches skip this branch.
				if (helpinit==0)
				{
                    Log.d("helpinit",Integer.toString(helpinit));
                    SharedPreferences SP =SplashActivity.this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    try {
                    	// Runs only when the old store holds a semester name other than the
                    	// default; any exception is swallowed so loading still continues.
                    	if(!SP.getString("semname", Settings.defSemName).contentEquals(Settings.defSemName))
                    	{
							Log.d("migrate","start");
                    		SemInfo current=migrate();
							Log.d("migrate","compl");
							// migrate checks the same condition and returns a non-null SemInfo
							// here, so its name becomes the current semester.
							set.setCurrentSemname(current.SemName);
							Log.d("migrate semnmae",set.getCurrentSemname());
                    	}
                    }
                    catch(Exception ex)
                    {

                    }
				}

				boolean b=set.isLoggedin();
				if(isNetworkConnected()&&b)
				{
					try {
						HttpClient httpclient = new DefaultHttpClient();
						// Posts the account name and this installation's id; the reply is read
						// line by line.
						HttpPost httppost = new HttpPost("http://server.example/login/poll.php");
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

						nameValuePairs.add(new BasicNameValuePair("sender",set.getUseracc()));
						nameValuePairs.add(new BasicNameValuePair("uuid",Installation.id(SplashActivity.this)));
						httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						// Execute HTTP Post Request
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity entity = response.getEntity();
						BufferedReader in = new BufferedReader(new InputStreamReader(entity.getContent()));
						// The first line is the record count; a missing or non-numeric line throws
						// before the lists below are replaced, so the previous SPref lists stay.
						int sems=Integer.parseInt(in.readLine());

						// All seven lists are replaced on each poll and kept parallel: index i in
						// every list describes the same semester.
						SPref.names=new ArrayList<String>();
						SPref.semname=new ArrayList<String>();
						SPref.semfile=new ArrayList<String>();
						SPref.piclink=new ArrayList<String>();
						SPref.picbits=new ArrayList<Bitmap>();
						SPref.emails=new ArrayList<String>();
						SPref.comments=new ArrayList<String>();

						// Each record is six lines: email, sem file, sem name, comment, name and
						// picture link; a null email line ends the loop when fewer records arrive
						// than counted.
						for (int i=0;i<sems;i++)
						{
							String email=in.readLine();
							if(email==null)
							{
								break;
							}
							SPref.emails.add(email);
							SPref.semfile.add(in.readLine());
							SPref.semname.add(in.readLine());
							SPref.comments.add(in.readLine());
							SPref.names.add(in.readLine());
							String s=in.readLine();
							SPref.piclink.add(s);
							// The literal text "null" means no picture, so the bundled default
							// drawable is decoded; otherwise s is fetched as a URL.
							if(s.contentEquals("null"))
							{
								InputStream is = getResources().openRawResource( R.drawable.defaultp);
								SPref.picbits.add(decodedBitmap(is));
							}
							else
							{
								SPref.picbits.add(decodedBitmap(s));
							}
						}
						in.close();
					}
					catch (Exception ex)
					{

					}
				 // Reached even after a failed poll, because the catch above absorbs the
				 // exception.
				 wait=false;
				}
				else
				{
                   wait=false;
				}
			}});
		loadThread.start();
		// The dots animation starts 300 ms after the thread.
		mHandler.postDelayed(dotsAnimator, 300);
		// Wait for loading to finish, then open the next activity
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(wait) {
					mHandler.postDelayed(this, 40);
				}
				else {
					mHandler.removeCallbacks(dotsAnimator);
					Log.d("helpinit",Integer.toString(helpinit));
					// -1 comes from migrate when an old language choice existed; other values such
					// as 0 or -2 show the language dialog, whose cancel does nothing and leaves
					// the splash open.
					if (helpinit==-1||helpinit==1)
					{
						Intent intent= new Intent(SplashActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
					else
					{
						Dialogs.LangDialog(SplashActivity.this, new Dialogs.onOkCancel() {
							@Override
							public void onOk() {
								Intent intent= new Intent(SplashActivity.this,HelpActivity.class);
								startActivity(intent);
								finish();
							}

							@Override
							public void onCancel() {
							}}, true);
					}
				}
			}
		}, 1500);
		}

	/**
	 * Copies old "MyPrefs" values into Settings, rebuilds the current semester from preference
	 * keys and writes it to the database, then restores every .sem file; returns that semester, or
	 * null if the stored name was the default.
	 */
	protected SemInfo migrate()
	{
		SemInfo current=null;
		// The dots animator picks up the new message on its next frame.
		loadstr="Please Wait! Don't Close this Window\nUpgrading";
		Settings set=Settings.getInstance(SplashActivity.this);
		SharedPreferences SP =SplashActivity.this.getSharedPreferences("MyPrefs", MODE_PRIVATE);

		// Stored 0, 1 or 2 choose German, English or Spanish and helpinit -1; a missing key gives
		// English and -2 so the language dialog appears; other values change neither.
		int langset= SP.getInt("Lang", -1);

		switch (langset) {
		case 0:
			set.setLang(Constants.Lang.German);
			helpinit=-1;
			break;
		case 1:
			set.setLang(Constants.Lang.English);
			helpinit=-1;
			break;
		case 2:
			set.setLang(Constants.Lang.Spanish);
			helpinit=-1;
			break;
		case -1:
			set.setLang(Constants.Lang.English);
			helpinit=-2;
			break;
		}

		Log.d("helpinit",Integer.toString(helpinit));
		// Each value falls back to the given default when its key is missing, e.g. 75 for defper
		// and 20 for notihour.
		set.setDefper(SP.getInt("defper", 75));
		set.setDefaulter(SP.getInt("defaulter", 0));
		set.setNoti(SP.getInt("noti", 0));
		set.setNotihour(SP.getInt("notihour", 20));
		set.setNotimin(SP.getInt("notimin", 0));
		set.setHelpinit(1);
		set.setWidget(SP.getInt("widget", 0));
		set.setHelppref(0);
		set.setratepref(0);
		// The old store kept the login state as an int, where 1 means logged in.
		set.setLoggedin(SP.getInt("loggedin", 0) == 1);
		set.setUseracc(SP.getString("useracc", "abc"));
		//we also have to go through each of the sem files

		if(!SP.getString("semname", Settings.defSemName).contentEquals(Settings.defSemName))
		{

			String semname=SP.getString("semname", Settings.defSemName);
			//build current
			//write sem info file and table
			WritableSem ws=new WritableSem();

			// Mode 2 carries a weekly schedule and a lastupdated time; in mode 1 the
			// lectures-per-week count is forced to 0.
			int semmode=SP.getInt("semmode",1);

			ws.semInfo=new SemInfo(-1, semname, -1, -1, SP.getInt("total", 0), 0, semmode==2?SP.getLong("lastupdated",0):-1, semmode);
			current=ws.semInfo;
			ws.courseInfoArray=new CourseInfoArray(ws.semInfo.course_no);
			for (int i=0;i<ws.semInfo.course_no;i++)
			{
				// Keys embed zero-padded indices: course 3 reads "Name03", and its lecture 12
				// reads "LecFrom03012" and "LecStatus03012".
				ws.courseInfoArray.add(new CourseInfo(-1, SP.getString(String.format("Name%02d", i), ""), semname, (semmode==1)?0:SP.getInt(String.format("LecPerWeek%02d",i),0), 0, 0, 0, 0, SP.getInt(String.format("LecCount%02d",i),0)));

				LectureArray LA=new LectureArray(ws.courseInfoArray.get(i).total);
				for (int j=0;j<ws.courseInfoArray.get(i).total;j++)
				{
					// Day, hour and minute are derived from the stored timestamp in the device's
					// default time zone; a missing timestamp gives 0, the epoch.
					Calendar cal=Calendar.getInstance();
					cal.setTimeInMillis(SP.getLong(String.format("LecFrom%02d%03d",i, j),0));
					LA.add(new Lecture(-1,ws.courseInfoArray.get(i).courseName,ws.courseInfoArray.get(i).parentsem, cal.getTimeInMillis(),SP.getInt(String.format("LecStatus%02d%03d",i, j),0), cal.get(Calendar.DAY_OF_WEEK),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)));
				}
				ws.lectures.add(LA);

				//course struct
				CourseStructureArray CSA =new CourseStructureArray(ws.courseInfoArray.get(i).lecperweek);
				for (int j=0;j<ws.courseInfoArray.get(i).lecperweek;j++)
				{
					// Weekly slots use two-digit pairs: course 1, slot 2 reads "LecDay0102",
					// "LecHourFrom0102" and "LecMinFrom0102".
					CSA.add(new CourseStructure(-1, ws.courseInfoArray.get(i).courseName, ws.courseInfoArray.get(i).parentsem, SP.getInt(String.format("LecDay%02d%02d", i,j),0), SP.getInt(String.format("LecHourFrom%02d%02d", i,j),0), SP.getInt(String.format("LecMinFrom%02d%02d", i,j),0)));
				}
				ws.courseStruct.add(CSA);
			}

			Log.d("migrate","ws curr built");
			Log.d("migrate json",ws.toJSONString());
			DatabaseHandler db=DatabaseHandler.getInstance(SplashActivity.this);
			ws.writeToDB(db);
			Log.d("migrate","ws curr write to db");
		}

		//we now have to restore the semesters
		File currentDirectoryFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AttendanceTracker/Current");
		FilenameFilter fileFilter = new FilenameFilter() {
			   @Override
			   public boolean accept(File dir, String name) {
			      return name.endsWith(".sem");
			   }
			};
    	String[] fileNames = currentDirectoryFile.list(fileFilter);
    	DatabaseHandler db=DatabaseHandler.getInstance(SplashActivity.this);
    	// list() gives null when the directory does not exist
    	if (fileNames != null)
    	{
    		for (int i=0;i<fileNames.length;i++)
    		{
    			Log.d("migrate restore enter",fileNames[i]);
    			// Each restore rewrites the same preference keys and writes its semester to the
    			// database before the next file is read, so the files are handled one at a time.
    			restore1(fileNames[i],SplashActivity.this ,db);
    		}
    	}

		Log.d("helpinit",Integer.toString(helpinit));
		return current;
	}
	/**
	 * Parses a line-based .sem file, saving each value in "MyPrefs" under the keys migrate reads,
	 * then rebuilds a WritableSem from those keys and writes it to the database.
	 */
	void restore1(String SemName,Activity act,DatabaseHandler db)
	{

		Sem1 semesterData= new Sem1();
		int courseind,total;
		Calendar cal2;
		int lecperweek,lecday,lechour,lecmin,lecstatus;
        SharedPreferences SP =
                SplashActivity.this.getSharedPreferences("MyPrefs", MODE_PRIVATE);


		try
		{
			File sdCard = Environment.getExternalStorageDirectory(); 
			File dir = new File (sdCard.getAbsolutePath () + "/AttendanceTracker/Current"); 

			// The name is lowercased with the US locale before it is opened in the Current folder.
			String filename1=SemName.toLowerCase(Locale.US);
			File filename = new File(dir,filename1); 

			FileInputStream fin = new FileInputStream(filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fin) );

			// File layout: semester name, file name, comment, course count, mode, lastupdated only
			// in mode 2, then for each course its schedule (mode 2 only), name, lecture count and
			// timestamp/status pairs.
			semesterData.semname=reader.readLine();
			SavePreferences(SP, "semname", semesterData.semname);
			reader.readLine();//semfilename, skipped
			reader.readLine();//comment, skipped

			cal2=Calendar.getInstance();
			total=rint(reader);
			SavePreferences(SP, "total", total);

			int semmode=rint(reader);
			SavePreferences(SP, "semmode", semmode);
			SavePreferences(SP, "init", 1);

			if (semmode==2)
			{
				cal2.setTimeInMillis(rlong(reader));
				SavePreferences(SP, "lastupdated", cal2.getTimeInMillis());
			}

			for (courseind=0; courseind<total; courseind++)
			{
				Course1 c1=new Course1();
				// In mode 2 each course begins with its lectures-per-week count, followed by that
				// many day, hour and minute triples.
				if (semmode==2)
				{
					lecperweek=rint(reader);
					SavePreferences(SP, String.format("LecPerWeek%02d",courseind), lecperweek);

					for (int j1=0;j1<lecperweek;j1++)
					{
						lecday=rint(reader);
						lechour=rint(reader);
						lecmin=rint(reader);

						c1.addLec(lecday,lechour,lecmin);
						SavePreferences(SP, String.format("LecDay%02d%02d",courseind, j1), lecday);
						SavePreferences(SP, String.format("LecHourFrom%02d%02d",courseind, j1), lechour);
						SavePreferences(SP, String.format("LecMinFrom%02d%02d",courseind, j1), lecmin);

					}
				}
				c1.setname(rstr(reader));
				SavePreferences(SP, String.format("Name%02d",courseind), c1.cname);

				c1.totalLecs=rint(reader);
				SavePreferences(SP, String.format("LecCount%02d",courseind), c1.totalLecs);

				for (int i=0;i<c1.totalLecs;i++)
				{
					Calendar cal=Calendar.getInstance();
					cal.setTimeInMillis(rlong(reader));
					c1.datefrom.add(cal);
					SavePreferences(SP, String.format("LecFrom%02d%03d",courseind, i), cal.getTimeInMillis());

					lecstatus=rint(reader);
					c1.status.add(lecstatus);

					SavePreferences(SP, String.format("LecStatus%02d%03d",courseind, i), lecstatus);

				}
				c1.buildAttendance();
				semesterData.addCourse(c1);
			}
			reader.close();
				// The preferences were just written from the file, so these reads return the
				// file's values.
				String semname=SP.getString("semname", Settings.defSemName);
				//build current
				//write sem info file and table
				WritableSem ws=new WritableSem();

				int semmode2=SP.getInt("semmode",1);

				ws.semInfo=new SemInfo(-1, semname, -1, -1, SP.getInt("total", 0), 0, semmode2==2?SP.getLong("lastupdated",0):-1, semmode2);
				ws.courseInfoArray=new CourseInfoArray(ws.semInfo.course_no);
				for (int i=0;i<ws.semInfo.course_no;i++)
				{
					ws.courseInfoArray.add(new CourseInfo(-1, SP.getString(String.format("Name%02d", i), ""), semname, (semmode2==1)?0:SP.getInt(String.format("LecPerWeek%02d",i),0), 0, 0, 0, 0, SP.getInt(String.format("LecCount%02d",i),0)));

					LectureArray LA=new LectureArray(ws.courseInfoArray.get(i).total);
					for (int j=0;j<ws.courseInfoArray.get(i).total;j++)
					{
						Calendar cal=Calendar.getInstance();
						cal.setTimeInMillis(SP.getLong(String.format("LecFrom%02d%03d",i, j),0));
						LA.add(new Lecture(-1,ws.courseInfoArray.get(i).courseName,ws.courseInfoArray.get(i).parentsem, cal.getTimeInMillis(),SP.getInt(String.format("LecStatus%02d%03d",i, j),0), cal.get(Calendar.DAY_OF_WEEK),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)));
					}
					ws.lectures.add(LA);

					//course struct
					CourseStructureArray CSA =new CourseStructureArray(ws.courseInfoArray.get(i).lecperweek);
					for (int j=0;j<ws.courseInfoArray.get(i).lecperweek;j++)
					{
						CSA.add(new CourseStructure(-1, ws.courseInfoArray.get(i).courseName, ws.courseInfoArray.get(i).parentsem, SP.getInt(String.format("LecDay%02d%02d", i,j),0), SP.getInt(String.format("LecHourFrom%02d%02d", i,j),0), SP.getInt(String.format("LecMinFrom%02d%02d", i,j),0)));
					}
					ws.courseStruct.add(CSA);
				}

				Log.d("migrate","ws curr built");
				Log.d("migrate json",ws.toJSONString());
				DatabaseHandler db1=DatabaseHandler.getInstance(this);
				ws.writeToDB(db1);
				Log.d("migrate","ws curr write to db");

			return;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return;
		}
	}


	/**
	 * A null line at end of file makes parseInt throw NumberFormatException, which restore1
	 * catches.
	 */
	static int rint(BufferedReader myReader) throws IOException
	{
		return Integer.parseInt(myReader.readLine());
	}

	static long rlong(BufferedReader myReader) throws IOException
	{
		return Long.parseLong(myReader.readLine());
	}

	/**
	 * Returns null once the file has ended.
	 */
	static String rstr(BufferedReader myReader) throws IOException
	{
		return myReader.readLine();
	}

    /**
     * Each overload opens its own editor and commits immediately, so every key is written
     * synchronously.
     */
    public static void SavePreferences(SharedPreferences mySharedPref,String key, String value){
  	  SharedPreferences.Editor editor = mySharedPref.edit();
  	  editor.putString(key, value);
  	  editor.commit();
  	 }
    public static void SavePreferences(SharedPreferences mySharedPref,String key, long value){
  	  SharedPreferences.Editor editor = mySharedPref.edit();
  	  editor.putLong(key, value);
  	  editor.commit();
  	 }
    public static void SavePreferences(SharedPreferences mySharedPref,String key, int value){
  	  SharedPreferences.Editor editor = mySharedPref.edit();
  	  editor.putInt(key, value);
  	  editor.commit();
  	 }
	// Create runnable for posting
	Handler mHandler = new Handler(); 
	/**
	 * Counts animation ticks; the tick number mod 4 picks the dot count, e.g. tick 6 gives 6 % 4 =
	 * 2 and "Loading..".
	 */
	int dotFrame = 0;
	Runnable dotsAnimator = new Runnable() {
		@Override
		public void run() {
			dotFrame++;

			// Change status based on frame number
			switch(dotFrame % 4) {
			case 0:
				textView.setText(loadstr);
				break;
			case 1:
				textView.setText(loadstr+".");
				break;    
			case 2:
				textView.setText(loadstr+"..");
				break;
			case 3:                
				textView.setText(loadstr+"...");
				break;
			}            

			// Reschedules itself every 300 ms until the main-thread poll removes it.
			mHandler.postDelayed(this, 300);
		}
	};

	void commoninit()
	{
		SPref.dm=getResources().getDisplayMetrics();
		SPref.font = Typeface.createFromAsset(getAssets(),"myFont.ttf");
	}

	/**
	 * Returns true whenever an active network entry exists; its connected state is not checked.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else 
			return true;
	}
	/**
	 * Two-pass decode: the first pass reads only the bounds, then the sample size is chosen for an
	 * 80 by 80 pixel target.
	 */
	Bitmap decodedBitmap(InputStream is) throws MalformedURLException, IOException
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// the bounds pass reads the stream; marked, so the picture is decoded from its start again
		is = new BufferedInputStream(is);
		// Marking with Integer.MAX_VALUE keeps every byte read buffered, so reset can return to
		// the start after the bounds pass.
		is.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(is , null, options);
		is.reset();
		options.inSampleSize = calculateInSampleSize(options, 80,80,false);
		options.inJustDecodeBounds = false;
		final Bitmap backgroundBitmap = BitmapFactory.decodeStream(
				is, null, options);
		return backgroundBitmap;
	}
	/**
	 * Opens the URL twice, once for the bounds and once for the pixels, targeting 100 dp on each
	 * side.
	 */
	Bitmap decodedBitmap(String str) throws MalformedURLException, IOException
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream((InputStream) new URL(str).getContent() , null, options);
		options.inSampleSize = calculateInSampleSize(options, SPref.dptopx(100),SPref.dptopx(100),false);
		options.inJustDecodeBounds = false;
		final Bitmap backgroundBitmap = BitmapFactory.decodeStream(
				(InputStream) new URL(str).getContent(), null, options);
		return backgroundBitmap;
	}
	/**
	 * Picks a power-free integer downsample ratio: for a 400x300 image and an 80x80 target,
	 * heightRatio is round(3.75) = 4 and widthRatio is round(5) = 5, giving 4 without stretch and
	 * 5 with stretch; an image within both limits gives 1.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight,boolean stretch) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Without stretch, choose the smallest ratio so both dimensions
			// stay larger than or equal to the requested height and width;
			// with stretch, choose the largest.
			if(stretch)
			{
				if (heightRatio > widthRatio) {
					inSampleSize = heightRatio;
				} else {
					inSampleSize = widthRatio;
				}
			}
			else
			{
				if (heightRatio < widthRatio) {
					inSampleSize = heightRatio;
				} else {
					inSampleSize = widthRatio;
				}
			}
		}
		return inSampleSize;
	}
	

}
