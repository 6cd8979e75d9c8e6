/*
 * Closes the given dialog when clicked and does nothing else, so the main activity stays open.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class MainUiDismissClickListener implements View.OnClickListener {

	final MainUiActivity activity;

	private final CommonDialog dialog;

	MainUiDismissClickListener(MainUiActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelDialog();

	}

}
