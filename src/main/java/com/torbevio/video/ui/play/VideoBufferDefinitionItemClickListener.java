/*
 * Switches quality when a definition row is clicked. It saves the current position to history and
 * resets the stored position. It makes the chosen definition current and stores its URL addition
 * as formatPref, then requests the same source again and closes the popup.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;

/**
 * 切换清晰度选项
 */
class VideoBufferDefinitionItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferDefinitionItemClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (videoBuffer.videoView != null) {
            // The duration is recorded only when it is positive; zero or a negative value is saved
            // as 0.
            PlayUtils.saveHistory(videoBuffer.videoDetail, videoBuffer.videoView.getCurrentPosition(),
                    (videoBuffer.videoView.getDuration() > 0)
                            ? videoBuffer.videoView.getDuration() : 0);
            SettingsStore settingsStore = new SettingsStore();
            settingsStore.setCurrentPos(0);
        }
        // The clicked position both picks the definition and becomes definitionIndex, so the list
        // rows must follow the order of getmDefinition.
        VideoViewBuffer.historyPlay = false;
        Definition definition = VideoViewBuffer.videoDetail.getmDefinition().get(position);
        VideoViewBuffer.videoDetail.setCurrentDefinition(definition);
        videoBuffer.definitionIndex = position;
        Source source = VideoViewBuffer.videoDetail.getCurrentSource();
        VideoSource videoSource = VideoViewBuffer.videoDetail.getCurrentVideoSource();
        videoBuffer.formatPref = definition.getdUrlAdd();
        videoBuffer.requestPlayM3u8(videoSource, source);
        VideoViewBuffer.definitionPopup.dismiss();
    }
}
