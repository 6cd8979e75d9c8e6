/*
 * Closes the given dialog when clicked and does nothing else, so the home activity keeps running.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class HomeDismissClickListener implements View.OnClickListener {

	final HomeActivity activity;

	private final CommonDialog dialog;

	HomeDismissClickListener(HomeActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelDialog();

	}

}
