/*
 * Task queued by WifiScanCallback when a Wi-Fi connect fails while ApDiscoverFragment is
 * connecting. Its onException hook sets the fragment's title to the discover error string, found
 * by resource name, and logs.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

class WifiDisconnectErrorTask extends SilentTask {

    final WifiScanCallback owner;

    WifiDisconnectErrorTask(WifiScanCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onException(Exception e) {
        ApDiscoverFragment.setTitle(owner.fragment, ResourceHelper.getResId(owner.fragment.getActivity(), "string", "anyshare_discover_error"));
        AnalyticsLog.d("UI.ApDiscoverFragment", "onWifiDisconnected: show error msg");
    }
}
