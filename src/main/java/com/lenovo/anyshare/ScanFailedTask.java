/*
 * Task queued by WifiScanCallback.onScanFailed. Its onException hook sets ApDiscoverFragment's
 * title to the scan-failed string, found by resource name, then calls updateUi on the fragment and
 * logs the error.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

class ScanFailedTask extends SilentTask {

    final WifiScanCallback owner;

    ScanFailedTask(WifiScanCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onException(Exception e) {
        ApDiscoverFragment.setTitle(owner.fragment, ResourceHelper.getResId(owner.fragment.getActivity(), "string", "anyshare_discover_scan_failed"));
        ApDiscoverFragment.updateUi(owner.fragment);
        AnalyticsLog.d("UI.ApDiscoverFragment", "onWifiDisconnected: show error msg");
    }
}
