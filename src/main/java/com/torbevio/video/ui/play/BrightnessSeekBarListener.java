/*
 * Seek bar listener that controls screen brightness. Each progress change is written to the system
 * brightness setting, read back, scaled into 0..1 and applied to the activity window; touch start
 * and stop are ignored.
 */
package com.torbevio.video.ui.play;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final VideoViewBuffer1 buffer;

	BrightnessSeekBarListener(VideoViewBuffer1 buffer) {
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
		Settings.System.putInt(buffer.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, progress);
		int nowBrightnessValue = android.provider.Settings.System.getInt(
				buffer.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
				-1);
		WindowManager.LayoutParams lp = buffer.getWindow().getAttributes();
		// System brightness runs from 0 to 255, so 128 gives about 0.50. A read-back of 0, or the
		// -1 default when the setting is missing, fails the range check and leaves the window's
		// brightness unchanged.
		float brightness = nowBrightnessValue / 255.0f;
		if (brightness > 0 && brightness <= 1) {
			lp.screenBrightness = brightness;
		}

		buffer.getWindow().setAttributes(lp);
	}
}
