/*
 * Plays a tapped local video. The grid position indexes the activity's videos list. A new
 * VideoDetail holding only the file's display name is passed, together with the file path, to
 * VideoViewBuffer.startWithHistory, with the final flag set to true.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.LocalVideo;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.play.VideoViewBuffer;

class LocalVideoItemClickListener implements AdapterView.OnItemClickListener {

	final LocalVideoActivity activity;

	LocalVideoItemClickListener(LocalVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// The position must line up with activity.videos, because the grid's adapter is built from
		// that same list.
		LocalVideo info = activity.videos.get(position);
		VideoDetail videoDetail = new VideoDetail();
		videoDetail.setName(info.getDisplayName());
		VideoViewBuffer.startWithHistory(activity, info.getPath(),
				videoDetail, true);
	}

}
