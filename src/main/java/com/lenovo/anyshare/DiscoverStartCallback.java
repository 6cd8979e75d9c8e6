/*
 * Task whose execute() starts discovery through ApDiscoverActivity.startDiscovery; its onException
 * hook has no body, so nothing runs on that path.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;

public class DiscoverStartCallback extends BaseTask {

    final ApDiscoverActivity activity;

    public DiscoverStartCallback(ApDiscoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void execute() {
        ApDiscoverActivity.startDiscovery(activity);
    }

    @Override
    public void onException(Exception e) {
    }
}
