/*
 * Click handler for the network warning dialog in the player; a click just closes the dialog
 * through cancelDialog.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class NetworkDialogCancelListener implements View.OnClickListener {
	private final VideoViewBuffer.NetworkReceiver receiver;
	private final CommonDialog dialog;

	NetworkDialogCancelListener(VideoViewBuffer.NetworkReceiver receiver, CommonDialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelDialog();
	}
}
