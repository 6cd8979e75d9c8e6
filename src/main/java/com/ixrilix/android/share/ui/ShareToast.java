package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/** A share's short notice; a waiting notice ("请稍后···") shows a spinner beside the text. */
public class ShareToast {

	/** duration: 1 or 3500 ms and more show long, anything else short. */
	public static void show(String text, Activity activity, int duration, boolean waiting) {
		Toast toast = Toast.makeText(activity, text, duration == 1 || duration >= 3500 ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT);
		if (waiting) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setBackgroundColor(0xCC000000);
			layout.addView(new ProgressBar(activity, null, android.R.attr.progressBarStyleSmall));
			TextView view = new TextView(activity);
			view.setText(text);
			view.setTextColor(0xFFFFFFFF);
			layout.addView(view);
			toast.setView(layout);
		}
		toast.show();
	}
}
