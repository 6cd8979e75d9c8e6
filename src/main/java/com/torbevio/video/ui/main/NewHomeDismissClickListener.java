/*
 * Closes the given dialog when clicked and does nothing else, so the new home activity keeps
 * running.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class NewHomeDismissClickListener implements View.OnClickListener {

	final NewHomeActivity activity;

	private final CommonDialog dialog;

	NewHomeDismissClickListener(NewHomeActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelDialog();

	}

}
