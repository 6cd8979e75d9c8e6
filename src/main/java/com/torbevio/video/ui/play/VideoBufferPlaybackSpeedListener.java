/*
 * Sets playback speed back to 1.0 every time the media player reports that it is prepared.
 */
package com.torbevio.video.ui.play;

import io.vov.vitamio.MediaPlayer;

/**
 * 播放速率回调
 */
class VideoBufferPlaybackSpeedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferPlaybackSpeedListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setPlaybackSpeed(1.0f);
    }
}
