/*
 * Handles choosing another video source in the player. If a player exists, it saves the position
 * to history and stops playback. It then keeps the old video source as the fallback, makes the
 * tapped entry current on the shared videoDetail, and resets the start index and stored position.
 * Finally it refreshes the source name and list, requests sources for the new entry's eid,
 * rebuilds the definition widget and closes the popup.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoPlaySourceAdapter;

class VideoSourceItemClickListener implements AdapterView.OnItemClickListener {
	private final VideoViewBuffer1 buffer;

	VideoSourceItemClickListener(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (buffer.videoView != null) {
			long currentPosition = buffer.videoView.getCurrentPosition();
			long duration = buffer.videoView.getDuration() > 0 ? buffer.videoView.getDuration() : 0;
			PlayUtils.saveHistory(VideoViewBuffer1.videoDetail, currentPosition, duration);
			// 在切换视频源之前，保存当前播放信息
			buffer.videoView.stopPlayback(); // 停止播放视频
			new SettingsStore().setCurrentPos(0);
		}

		// 设置回退用的视频源
		buffer.fallbackVideoSource = VideoViewBuffer1.videoDetail.getCurrentVideoSource();
		// 在切换的时候，先保存历史进度，再切换
		VideoViewBuffer1.videoDetail.setCurrentVideoSource(VideoViewBuffer1.videoDetail.getVideoSources().get(
				position));

		// The old current video source was copied into fallbackVideoSource before the overwrite
		// above. This entry is read again only to get its eid for the request below.
		VideoSource videoSource = VideoViewBuffer1.videoDetail.getVideoSources().get(position);
		// 标记当前选中的视频源
		buffer.markSelectedSource();

		// 起始索引重置为1
		buffer.startIndex = 1;

		// The source name is re-read from the media controller after the current video source has
		// changed, so it reflects the new choice.
		VideoViewBuffer1.currentSourceName = buffer.mediaController.setVideoSourceName();

		// A new adapter over the same videoSources list makes the rows redraw with the new
		// selection marked.
		buffer.playSourceList.setAdapter(new VideoPlaySourceAdapter(buffer,
				VideoViewBuffer1.videoDetail.getVideoSources()));

		// 将保存的时间清除掉
		new SettingsStore().setCurrentPos(0);

		// Switching sources leaves offline mode, so a later completion takes the online path in
		// PlayCompletionListener instead of closing at once.
		VideoViewBuffer1.offlineMode = false;
		VideoViewBuffer1.skipHistory = false;
		// 重新请求视频源
		buffer.requestSources(videoSource.getEid());
		buffer.setupDefinitionWidget();

		VideoViewBuffer1.sourceActionWidget.dismiss();

	}

}
