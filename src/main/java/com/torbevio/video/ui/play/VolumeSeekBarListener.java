/*
 * Seek bar listener that sets the music stream volume to the bar's progress, then moves the bar to
 * the volume the system actually holds; touch start and stop are ignored.
 */
package com.torbevio.video.ui.play;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final VideoViewBuffer1 buffer;

	VolumeSeekBarListener(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
	                              boolean fromUser) {
		// Flags 0 changes the volume without showing the system volume panel. The read-back then
		// keeps the bar at whatever value the system kept.
		buffer.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		// 读取当前的媒体音量
		int currentVolume = buffer.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		buffer.soundSeekBar.setProgress(currentVolume);
	}
}
