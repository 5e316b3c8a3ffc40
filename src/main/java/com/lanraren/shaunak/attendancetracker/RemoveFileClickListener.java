/*
 * Handles clicks on a remove control inside a row of the static layout Dialogs.ll2. It reads the
 * row index from the clicked view's tag and asks the callback to remove that entry. Once the
 * removal is confirmed, it drops that row and renumbers the tags of the later rows so that each
 * tag again equals its row's position.
 */
package com.lanraren.shaunak.attendancetracker;

import android.view.View;
import android.widget.LinearLayout;

class RemoveFileClickListener implements View.OnClickListener {
	private final Dialogs.onRemoveFileListPress callback;

	RemoveFileClickListener(Dialogs.onRemoveFileListPress press) {
		callback = press;
	}

	@Override
	public void onClick(View v) {
		final int index = (Integer) v.getTag();
		callback.onRemove(index, new SettingsActivity.removeok() {
			@Override
			public void onremoveok(int index) {
				Dialogs.ll2.removeViewAt(index);
				// Re-number the tags of the rows that moved up
				for (int i = index; i < Dialogs.ll2.getChildCount(); i++) {
					LinearLayout ltemp = (LinearLayout) Dialogs.ll2.getChildAt(i);
					(ltemp.getChildAt(0)).setTag(i);
					(ltemp.getChildAt(1)).setTag(i);
				}
			}
		});
	}
}
