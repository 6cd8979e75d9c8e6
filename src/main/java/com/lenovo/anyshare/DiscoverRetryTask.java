/*
 * Task that holds a report type and time for ApDiscoverActivity; its onException hook passes both
 * values unchanged to the controller's report method.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;

public class DiscoverRetryTask extends SilentTask {

    final ApDiscoverActivity activity;
    final int type;
    final long time;


    public DiscoverRetryTask(ApDiscoverActivity activity, int type, long time) {
        super();
        this.activity = activity;
        this.type = type;
        this.time = time;
    }

    @Override
    public void onException(Exception e) {
        activity.controller.report(type, time);
    }

}
