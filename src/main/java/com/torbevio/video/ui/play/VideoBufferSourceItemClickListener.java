/*
 * Switches VideoViewBuffer to the video source picked from the source popup. It saves history,
 * keeps the old source as fallbackVideoSource and makes the picked one current. It then rebuilds
 * the source list and name and requests the new source's detail by its eid. Finally it rebuilds
 * the definition view and closes the popup.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoPlaySourceAdapter;

class VideoBufferSourceItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewBuffer player;

    VideoBufferSourceItemClickListener(VideoViewBuffer player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (player.videoView != null) {
            PlayUtils.saveHistory(VideoViewBuffer.videoDetail, player.videoView.getCurrentPosition(),
                    player.videoView.getDuration() > 0 ? player.videoView.getDuration() : 0);
            SettingsStore pref = new SettingsStore();
            pref.setCurrentPos(0);
        }
        // Captured before setCurrentVideoSource replaces it; after the next line the previous
        // value can no longer be read from videoDetail.
        player.fallbackVideoSource = VideoViewBuffer.videoDetail.getCurrentVideoSource();
        VideoViewBuffer.videoDetail.setCurrentVideoSource(VideoViewBuffer.videoDetail.getVideoSources().get(position));
        VideoSource vsource = VideoViewBuffer.videoDetail.getVideoSources().get(position);
        player.markSelectedSource();
        player.startIndex = 1;
        VideoViewBuffer.sourceName = player.mediaController.setVideoSourceName();
        // The adapter is rebuilt after markSelectedSource and the name update, so it is built on
        // the updated selection.
        VideoPlaySourceAdapter videoPlaySourceAdapter = new VideoPlaySourceAdapter(player,
                VideoViewBuffer.videoDetail.getVideoSources());
        player.sourceListView.setAdapter(videoPlaySourceAdapter);
        SettingsStore pref = new SettingsStore();
        pref.setCurrentPos(0);

        // Both flags are false before requestSourceDetail runs; the episode list handler sets
        // historyPlay to true instead.
        VideoViewBuffer.localPlay = false;
        VideoViewBuffer.historyPlay = false;
        player.requestSourceDetail(vsource.getEid());
        player.initDefinitionView();
        VideoViewBuffer.sourcePopup.dismiss();
    }
}
