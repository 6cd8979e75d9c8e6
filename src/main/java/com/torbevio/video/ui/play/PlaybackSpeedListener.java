/*
 * Prepared callback that sets the player's playback speed to 1.0 each time the media player
 * reports it is prepared.
 */
package com.torbevio.video.ui.play;

import io.vov.vitamio.MediaPlayer;

class PlaybackSpeedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewBuffer1 player;

    PlaybackSpeedListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 设置播放速度
        mp.setPlaybackSpeed(1.0f);
    }
}
