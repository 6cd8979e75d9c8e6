/*
 * Queries download records with state 0. When at least one exists, it posts 4097 so that
 * NewHomeHandler shows the attention view. A null or empty result posts nothing, so the view is
 * left as it was.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;

import java.util.List;

class NewHomeLoadTask implements Runnable {
	final NewHomeActivity activity;

	NewHomeLoadTask(NewHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		List<DownVideo> list = VideoDownloadDao.getInstance(activity).queryByState(0);
		if (list != null && list.size() > 0) {
			activity.handler.sendEmptyMessage(4097);
		}
	}

}
