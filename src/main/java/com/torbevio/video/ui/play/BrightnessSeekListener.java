/*
 * Applies a brightness slider to the screen: each progress change is written to the system
 * brightness setting, read back and set on the activity window as a fraction. The start and stop
 * tracking callbacks do nothing.
 */
package com.torbevio.video.ui.play;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * 亮度的SeekBar
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoViewBuffer videoBuffer;

    BrightnessSeekListener(VideoViewBuffer videoBuffer) {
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
        int nowBrightnessValue;
        Settings.System.putInt(videoBuffer.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                progress);
        nowBrightnessValue = android.provider.Settings.System.getInt(
                videoBuffer.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
        WindowManager.LayoutParams lp = videoBuffer.getWindow()
                .getAttributes();
        // Divides by 255, the top of the system brightness range, so a progress of 128 gives about
        // 0.50. If the read-back fell to its default of -1, or the value is 0, the fraction falls
        // outside (0, 1] and the window keeps its previous brightness.
        float temp = nowBrightnessValue / 255.0f;
        if (temp > 0f && temp <= 1.0f)
            lp.screenBrightness = temp;
        videoBuffer.getWindow().setAttributes(lp);
    }
}
