/*
 * Decides what happens when the Vitamio player reports the end of playback. Offline playback
 * closes the player. For video types 2, 3, 4, 13 and 14 with more than one source, it makes the
 * source at the previous index current, fetches its stream and selects it in the episode list.
 * Every other case closes the player.
 */
package com.torbevio.video.ui.play;

import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.util.Logger;

import io.vov.vitamio.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	private final VideoViewBuffer1 buffer;

	PlayCompletionListener(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (VideoViewBuffer1.offlineMode) {
			// 离线模式
			buffer.finish();
			return;
		}

		int videoType = buffer.pareStringToInt(VideoViewBuffer1.videoDetail.getVType());
		if (VideoViewBuffer1.videoDetail != null && videoType == 2 || videoType == 3
				|| videoType == 4 || videoType == 13 || videoType == 14) {
			if (VideoViewBuffer1.videoDetail.getSources() != null
					&& VideoViewBuffer1.videoDetail.getSources().size() > 1) {
				// The next episode is taken from one index lower in the sources list. For example,
				// current index 3 moves to index 2, while index 0 gives -1 and closes the player.
				int tempIndex = buffer
						.findSourceIndex(VideoViewBuffer1.videoDetail.getCurrentSource()) - 1;
				Logger.debug("index = " + tempIndex);
				if (tempIndex < 0) {
					buffer.finish();
				} else {
					// 选择当前视频源,并且向下一个跳转
					Source currentSource = VideoViewBuffer1.videoDetail.getSources().get(
							tempIndex);
					VideoViewBuffer1.videoDetail.setCurrentSource(currentSource);

					VideoSource currentVideoSource = VideoViewBuffer1.videoDetail
							.getCurrentVideoSource();

					buffer.fetchSourceUrl(currentVideoSource, currentSource);
					// 视频源集数标注当前集数
					buffer.episodeList.setSelection(tempIndex);
				}
			} else {
				buffer.finish();
			}

		} else {
			buffer.finish();
		}

	}
}
