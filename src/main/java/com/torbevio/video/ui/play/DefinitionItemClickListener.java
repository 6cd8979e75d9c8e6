/*
 * Handles picking a definition (quality) entry during playback. If a player exists, it saves the
 * position to history and stops playback. It then sets the chosen Definition on the shared
 * videoDetail, records its index, refetches the stream URL for the current source and video
 * source, and closes the popup.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;

class DefinitionItemClickListener implements AdapterView.OnItemClickListener {
	private final VideoViewBuffer1 buffer;

	DefinitionItemClickListener(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (buffer.videoView != null) {
			// 在切换视频源之前，保存当前播放信息

			long currentPosition = buffer.videoView.getCurrentPosition();
			// Position and duration are read before stopPlayback so the history entry holds where
			// playback actually was. A non-positive duration is stored as 0, which saveHistory
			// then shows as 1 minute.
			long duration = buffer.videoView.getDuration() > 0 ? buffer.videoView
					.getDuration() : 0;
			PlayUtils.saveHistory(VideoViewBuffer1.videoDetail, currentPosition, duration);
			buffer.videoView.stopPlayback(); // 停止播放视频
			// The stored position is reset only after the history entry has captured the real one.
			new SettingsStore().setCurrentPos(0);
		}

		VideoViewBuffer1.skipHistory = false;
		// 在切换的时候，先保存历史进度，再切换
		Definition currentDefinition = VideoViewBuffer1.videoDetail.getmDefinition().get(
				position);
		VideoViewBuffer1.videoDetail.setCurrentDefinition(currentDefinition); // 设置当前清晰度
		buffer.definitionIndex = position;

		Source currentSource = VideoViewBuffer1.videoDetail.getCurrentSource();
		VideoSource currentVideoSource = VideoViewBuffer1.videoDetail.getCurrentVideoSource();
		buffer.fetchSourceUrl(currentVideoSource, currentSource);
		VideoViewBuffer1.definitionActionWidget.dismiss();

	}
}
