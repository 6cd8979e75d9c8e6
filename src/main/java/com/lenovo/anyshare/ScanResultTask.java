/*
 * Task queued by WifiScanCallback.onScanResult with the scan list. Its onException hook stores the
 * list in ApDiscoverFragment and resets the scan, then updates the list or empty view unless a
 * connection is in progress.
 */
package com.lenovo.anyshare;

import android.view.View;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;

import java.util.List;

class ScanResultTask extends SilentTask {

    final WifiScanCallback owner;
    final List scanResults;

    ScanResultTask(WifiScanCallback owner, List scanResults) {
        super();
        this.owner = owner;
        this.scanResults = scanResults;
    }

    @Override
    public void onException(Exception e) {
        ApDiscoverFragment.setScanResults(owner.fragment, scanResults);

        ApDiscoverFragment.resetScan(owner.fragment);

        // Results are still stored while connecting, but the list and empty view are left
        // unchanged.
        if (ApDiscoverFragment.isConnecting(owner.fragment)) {
            return;
        }

        // Non-empty results show the header view if one exists, refresh the list, clear the ready
        // flag and update the UI. An empty list shows the empty view only when no discovery task
        // is pending, a flag that DiscoverFinishTask clears.
        if (!scanResults.isEmpty()) {
            if (ApDiscoverFragment.hasHeaderView(owner.fragment)) {
                ApDiscoverFragment.getHeaderView(owner.fragment).setVisibility(View.VISIBLE);
            }

            ApDiscoverFragment.refreshList(owner.fragment);

            ApDiscoverFragment.getReady(owner.fragment).set(false);
            ApDiscoverFragment.updateUi(owner.fragment);
        } else if (!ApDiscoverFragment.getPending(owner.fragment).get()) {
            ApDiscoverFragment.showEmpty(owner.fragment);
        }
    }
}
