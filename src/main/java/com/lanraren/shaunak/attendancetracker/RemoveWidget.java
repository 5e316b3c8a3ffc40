/*
 * Resets the stored widget setting to zero through Settings and closes at once, showing no screen.
 */
package com.lanraren.shaunak.attendancetracker;

import android.app.Activity;
import android.os.Bundle;

public class RemoveWidget extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Settings set = Settings.getInstance(this);
		set.setWidget(0);
		finish();
	}
}
