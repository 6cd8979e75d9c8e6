/*
 * When the feedback screen's progress dialog reports a cancel, this listener runs that screen's
 * pause handler and then its resume handler, in that order.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.ProgressDialog;

class FeedbackCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
	final FeedbackUi feedbackUi;

	FeedbackCancelListener(FeedbackUi ui) {
		feedbackUi = ui;
	}

	@Override
	public void cancleSuccess() {
		feedbackUi.onPause();
		feedbackUi.onResume();
	}
}
