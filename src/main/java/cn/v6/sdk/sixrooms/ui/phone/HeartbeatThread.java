/*
 * Background loop that posts message code 3 to the activity's handler at once, then every 60
 * seconds while activityAlive stays true.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.SystemClock;

class HeartbeatThread extends Thread {
    final RoomActivity activity;

    HeartbeatThread(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is checked only between sleeps, so the loop can run up to a minute after it
        // turns false.
        while (activity.activityAlive) {
            activity.uiHandler.sendEmptyMessage(3);
            SystemClock.sleep(60 * 1000);
        }
    }
}
