/*
 * Click handler that hides makeLayout with GONE, so it is removed from layout as well as from
 * view.
 */
package com.torbevio.video.ui.play;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	private final VideoViewBuffer1 buffer;

	HideViewClickListener(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onClick(View v) {
		buffer.makeLayout.setVisibility(View.GONE);
	}
}
