/*
 * WifiCallback for ApDiscoverFragment. It turns scan failures and results into a ScanFailedTask
 * and a ScanResultTask. On a Wi-Fi connect result it either tracks analytics or queues a
 * WifiDisconnectErrorTask. userCount carries the size of the latest scan list into the analytics
 * event sent when a connection succeeds.
 */
package com.lenovo.anyshare;

import android.support.v4.app.FragmentActivity;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

import java.util.List;

public class WifiScanCallback extends WifiCallback {

    final ApDiscoverFragment fragment;
    /**
     * userCount stays 0 if no scan result arrived before the connection.
     */
    private int userCount = 0;

    public WifiScanCallback(ApDiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScanFailed() {
        AnalyticsLog.w("UI.ApDiscoverFragment", "onScanFailed");
        TaskHelper.execute(new ScanFailedTask(this));
    }

    @Override
    public void onScanResult(List scans) {
        AnalyticsLog.d("UI.ApDiscoverFragment", "onScanResult(): " + scans);

        // The size is recorded before the task is queued, so a scan of 3 entries makes a later
        // successful connect report TargetApNo as 3.
        userCount = scans.size();

        TaskHelper.execute(new ScanResultTask(this, scans));
    }

    @Override
    public void onWifiConnected(boolean ok) {
        AnalyticsLog.d("UI.ApDiscoverFragment", "onWifiConnected: " + ok);
        if (ok) {
            FragmentActivity activity = fragment.getActivity();
            Analytics.getInstance().trackEvent(activity, "TargetApNo", String.valueOf(userCount));

            int publicCount = ApDiscoverFragment.getWifiHelper(fragment).getPublicApCount();
            Analytics.getInstance().trackEvent(activity, "PublicApCount", String.valueOf(publicCount));

        } else if (ApDiscoverFragment.isConnecting(fragment)) {
            TaskHelper.execute(new WifiDisconnectErrorTask(this));
        }
    }
}
