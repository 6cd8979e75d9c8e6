/*
 * Switches VideoViewBuffer1 to the episode picked from a list. It records history at the current
 * position, stops the video, makes the picked Source current on the static videoDetail and updates
 * the controller title. It then asks the player to fetch the new URL through fetchSourceUrl.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.util.Logger;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewBuffer1 player;

    EpisodeItemClickListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History is saved before stopPlayback so the position and duration read are those of the
        // episode being left; a non-positive duration is stored as 0.
        if (player.videoView != null) {
            PlayUtils.saveHistory(VideoViewBuffer1.videoDetail, player.videoView.getCurrentPosition(),
                    player.videoView.getDuration() > 0 ? player.videoView.getDuration() : 0);
            player.videoView.stopPlayback();
            SettingsStore pref = new SettingsStore();
            pref.setCurrentPos(0);
        }
        // The list position is used directly as an index into getSources(), so the list must show
        // sources in the same order.
        Source source = VideoViewBuffer1.videoDetail.getSources().get(position);// 获取当前源
        VideoSource videoSource = VideoViewBuffer1.videoDetail.getCurrentVideoSource();
        VideoViewBuffer1.videoDetail.setCurrentSource(source);// 存放当前源
        int vType = player.pareStringToInt(VideoViewBuffer1.videoDetail.getVType());
        Logger.error("vType===" + vType);
        if (vType == 2 || vType == 3
                || vType == 4 || vType == 13
                || vType == 14) {// 多集的，需要将集数加上去
            player.mediaController.setVideoName(VideoViewBuffer1.videoDetail.getName() + " （"
                    + VideoViewBuffer1.videoDetail.getCurrentSource().getPname() + "）");
        } else {
            player.mediaController.setVideoName(VideoViewBuffer1.videoDetail.getName());
        }
        // Sets the shared skipHistory flag and clears the stored position to 0 again just before
        // fetchSourceUrl runs.
        VideoViewBuffer1.skipHistory = true;
        SettingsStore pref = new SettingsStore();
        pref.setCurrentPos(0);
        player.fetchSourceUrl(videoSource, source);
    }
}
