/*
 * On a progress-dialog cancel, calls only the attention activity's onPause, unlike the other
 * cancel listeners, which follow it with onResume.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class MyAttentionProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {

	final MyAttentionActivity activity;

	MyAttentionProgressCancelListener(MyAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void cancleSuccess() {
		activity.onPause();
	}

}
