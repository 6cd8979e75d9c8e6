/*
 * Sets the room window to resize for the soft keyboard and keeps the keyboard hidden on entry. The
 * resize is what lets KeyboardLayoutListener see a height change.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.WindowManager;

class SoftInputModeRunnable implements Runnable {
    final RoomActivity activity;

    SoftInputModeRunnable(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
