/*
 * Forwards a click on the share button to its dialog, which anchors the share popup on the clicked
 * view.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
	final AdDialog dialog;

	ShareButtonClickListener(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.showShare(v);
	}
}
