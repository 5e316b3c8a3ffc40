/*
 * Keeps the app's preferences in static fields backed by a one-column SQLite table, one value per
 * row. getInstance creates the single instance once and re-reads every row on each call; each
 * setter changes one field and then rewrites the whole table through saveSettings. getSettings and
 * saveSettings must agree on row order, because rows are matched to fields only by position.
 */
package com.lanraren.shaunak.attendancetracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Settings extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "Settings1.db";
	public static Constants.Lang lang;
	public static int defaulter;
	public static int defper;
	public static boolean loggedin;
	public static String useracc;
	public static int noti;
	public static int notihour;
	public static int notimin;
	public static int helpinit;
	public static int helppref;
	public static int ratepref;
	public static int notiid;
	
	public static String currentSemname;
	/**
	 * Value that onCreate stores as the current semester name before any semester is chosen.
	 */
	final static String defSemName= "ATATATATAA11124";
	
	public static Settings instance;
	
	public static long lastadclick;
	
	/**
	 * Every call re-reads all rows, so static fields that were changed without a save are
	 * overwritten by the stored values.
	 */
	static Settings getInstance(Context context)
	{
		if(instance==null)
			instance = new Settings(context);
		instance.getSettings();
		return instance;
	}
	
	private Settings(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
		// Any exception here, such as a missing or short table, is dropped, and the fields keep
		// whatever values they had.
		try {
			getSettings();
		} catch (Exception e) { }
	}
	static SQLiteDatabase db;
	@Override
	public void onCreate(SQLiteDatabase db) {
		Settings.db = db;
		db.execSQL("CREATE TABLE 'settings' ('value' TEXT);");

		lang = Constants.Lang.English;
		defper = 75;
		defaulter = 0;
		loggedin = false;
		useracc = "abc";
		currentSemname = defSemName;
		noti = 0;
		notihour = 20;
		notimin = 0;
		helpinit = 0;
		widget = 0;
		helppref = 0;
		ratepref = 0;
		notiid = 0;
		lastadclick = -1;
		
		saveSettings();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public Constants.Lang getLang() {
		return lang;
	}

	public void setLang(Constants.Lang lang1) {
		lang = lang1;
		saveSettings();
	}

	/**
	 * Returns the language's own display name, or null if lang matches none of the three cases.
	 */
	public String getLanguage() {
		String str = null;
		switch (lang) {
		case English:
			str = "English";
			break;
		case German:
			str = "Deutsch";
			break;
		case Spanish:
			str = "Espa\u00f1ol";
			break;
		default:
			break;
		}
		return str;
	}

	public int getDefper() {
		return defper;
	}

	public void setDefper(int defper1) {
		defper = defper1;
		saveSettings();
	}

	public int getDefaulter() {
		return defaulter;
	}

	public void setDefaulter(int defaulter1) {
		defaulter = defaulter1;
		saveSettings();
	}

	public boolean isLoggedin() {
		return loggedin;
	}

	public void setLoggedin(boolean loggedin1) {
		Settings.loggedin = loggedin1;
		saveSettings();
	}

	public String getUseracc() {
		return useracc;
	}

	public void setUseracc(String useracc1) {
		useracc = useracc1;
		saveSettings();
	}

	public int getNoti() {
		return noti;
	}

	public void setNoti(int noti) {
		Settings.noti = noti;
		saveSettings();
	}

	public int getNotimin() {
		return notimin;
	}

	public void setNotimin(int notimin) {
		Settings.notimin = notimin;
		saveSettings();
	}

	public int getNotihour() {
		return notihour;
	}

	public void setNotihour(int notihour) {
		Settings.notihour = notihour;
		saveSettings();
	}

	public String getCurrentSemname() {
		return currentSemname;
	}

	public void setCurrentSemname(String currentSemname) {
		Settings.currentSemname = currentSemname;
		saveSettings();
	}

	public long getLastadClick() {
		return lastadclick;
	}

	public void setLastadclick(long lastadclick) {
		Settings.lastadclick = lastadclick;
		saveSettings();
	}

	// settings are stored one value per row, in a fixed order
	public void getSettings() {
		if (db == null || !db.isOpen())
			db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM 'settings'", null);
		cursor.moveToFirst();

		defaulter = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		defper = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		noti = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		notihour = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		notimin = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		useracc = cursor.getString(0);
		cursor.moveToNext();

		// Stored as 1 for true and 0 for false; any other number reads back as false.
		loggedin = Integer.parseInt(cursor.getString(0)) == 1 ? true : false;
		cursor.moveToNext();

		// Codes 0, 1 and 2 mean German, English and Spanish; any other code leaves lang unchanged.
		switch (Integer.parseInt(cursor.getString(0))) {
		case (0):
			lang = Constants.Lang.German;
			break;
		case (1):
			lang = Constants.Lang.English;
			break;
		case (2):
			lang = Constants.Lang.Spanish;
			break;
		}
		cursor.moveToNext();

		helpinit = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		currentSemname = cursor.getString(0);
		cursor.moveToNext();

		widget = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		helppref = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		ratepref = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		notiid = Integer.parseInt(cursor.getString(0));
		cursor.moveToNext();

		// older databases have no row for the last ad click
		if(cursor.isAfterLast())
		{
			lastadclick = -1;
		}
		else
		{
			lastadclick = Long.parseLong(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
	}


	/**
	 * Deletes every row and then inserts all fifteen values again in a fixed order, so adding a
	 * setting means adding it here and in getSettings at the same position.
	 */
	public void saveSettings() {
		if (db == null || !db.isOpen())
			db = this.getWritableDatabase();
		// Clearing first keeps the table at exactly one row per setting; without it, each save
		// would append rows and getSettings would read stale values.
		db.execSQL("DELETE FROM settings");

		int lang1 = 0;
		// Mirrors the codes read in getSettings, so that saving and then loading keeps the same
		// language.
		switch (lang) {
		case German:
			lang1 = 0;
			break;
		case English:
			lang1 = 1;
			break;
		case Spanish:
			lang1 = 2;
			break;
		}

		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(defaulter)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(defper)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(noti)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(notihour)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(notimin)));
		// The two string settings go through bound arguments, so a quote in a semester or account
		// name cannot break the statement.
		db.execSQL("INSERT INTO 'settings' (value) VALUES (?)", new Object[] { String.valueOf(useracc) });
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(loggedin ? 1 : 0)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(lang1)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(helpinit)));
		db.execSQL("INSERT INTO 'settings' (value) VALUES (?)", new Object[] { String.valueOf(currentSemname) });
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(widget)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(helppref)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(ratepref)));
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Integer.toString(notiid)));
		// Written last, which lets getSettings treat a missing final row as the value -1.
		db.execSQL(String.format("INSERT INTO 'settings' (value) VALUES ('%s')", Long.toString(lastadclick)));
	}

	/**
	 * Declared here but read and written as the eleventh row, between currentSemname and helppref.
	 */
	public static int widget;

	public int getWidget() {
		return widget;
	}

	public int getHelpinit() {
		return helpinit;
	}

	public void setHelpinit(int helpinit) {
		Settings.helpinit = helpinit;
		saveSettings();
	}

	public void setWidget(int widget1) {
		widget = widget1;
		saveSettings();
	}

	public void setHelppref(int help) {
		helppref = help;
		saveSettings();
	}

	public void setratepref(int help) {
		ratepref = help;
		saveSettings();
	}

	public int getHelppref() {
		return helppref;
	}
	
	public int getratepref() {
		return ratepref;
	}
	
	public void setnotiid(int help) {
		notiid=help;
		saveSettings();
	}
	public int getnotiid() {
		return notiid;
	}
}
