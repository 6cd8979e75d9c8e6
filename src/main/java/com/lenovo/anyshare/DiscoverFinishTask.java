/*
 * Task whose onException hook closes a discovery run in ApDiscoverFragment: it calls
 * onTaskFinished, clears the pending flag and sets the ready flag.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

public class DiscoverFinishTask extends SilentTask {

    final ApDiscoverFragment fragment;

    public DiscoverFinishTask(ApDiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onException(Exception e) {
        ApDiscoverFragment.onTaskFinished(fragment);
        // ScanResultTask reads this flag: once pending is false, an empty scan result shows the
        // empty view.
        ApDiscoverFragment.getPending(fragment).set(false);
        ApDiscoverFragment.getReady(fragment).set(true);
        AnalyticsLog.d("UI.ApDiscoverFragment", "Task finished.");
    }
}
