/*
 * Click handler that closes the definition popup only when the source widget view is visible;
 * otherwise the click does nothing.
 */
package com.torbevio.video.ui.play;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final VideoViewBuffer1 buffer;

	DismissDialogClickListener(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onClick(View v) {
		if (VideoViewBuffer1.sourceWidgetView.getVisibility() == View.VISIBLE) {
			VideoViewBuffer1.definitionActionWidget.dismiss();
		}

	}
}
