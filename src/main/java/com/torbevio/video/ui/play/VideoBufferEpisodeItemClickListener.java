/*
 * Switches VideoViewBuffer to the episode picked from a list. It records history at the current
 * position and makes the picked Source current on the static videoDetail. It then updates the
 * controller title and asks the player to load the new episode through requestPlayM3u8. Unlike the
 * VideoViewBuffer1 version, it does not stop the video view first.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.util.Logger;

class VideoBufferEpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewBuffer player;

    VideoBufferEpisodeItemClickListener(VideoViewBuffer player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History is saved while the old episode is still current; a non-positive duration is
        // stored as 0, and the stored position is reset to 0.
        if (player.videoView != null) {
            PlayUtils.saveHistory(VideoViewBuffer.videoDetail, player.videoView.getCurrentPosition(),
                    player.videoView.getDuration() > 0 ? player.videoView.getDuration() : 0);
            SettingsStore pref = new SettingsStore();
            pref.setCurrentPos(0);
        }
        // The list position indexes getSources() directly, so the list must show sources in the
        // same order; the current VideoSource is read so requestPlayM3u8 gets it with the new
        // Source.
        Source source = VideoViewBuffer.videoDetail.getSources().get(position);// 获取当前源
        VideoSource videoSource = VideoViewBuffer.videoDetail.getCurrentVideoSource();
        VideoViewBuffer.videoDetail.setCurrentSource(source);// 存放当前源
        int vType = player.pareStringToInt(VideoViewBuffer.videoDetail.getVType());
        Logger.error("vType===" + vType);
        if (vType == 2 || vType == 3
                || vType == 4 || vType == 13
                || vType == 14) {// 多集的，需要将集数加上去
            player.mediaController.setVideoName(VideoViewBuffer.videoDetail.getName() + " （"
                    + VideoViewBuffer.videoDetail.getCurrentSource().getPname() + "）");
        } else {
            player.mediaController.setVideoName(VideoViewBuffer.videoDetail.getName());
        }
        // Sets historyPlay to true, whereas the source list handler clears it, and zeroes the
        // stored position before the request is made.
        VideoViewBuffer.historyPlay = true;
        SettingsStore pref = new SettingsStore();
        pref.setCurrentPos(0);
        player.requestPlayM3u8(videoSource, source);
    }

}
