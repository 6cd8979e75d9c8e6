/*
 * Drives the music stream volume from a slider. Each progress change sets that volume with no
 * flags, so no system volume UI appears. The volume is then read back and put on the activity's
 * volume seek bar.
 */
package com.torbevio.video.ui.play;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * 音量的SeekBar
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoViewBuffer videoBuffer;

    VolumeSeekListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        videoBuffer.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                progress,
                0);
        int currentVolume = videoBuffer.audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // If the system holds a different value from the requested one, the bar moves to the
        // volume actually in effect.
        videoBuffer.soundSeekBar.setProgress(currentVolume);
    }
}
