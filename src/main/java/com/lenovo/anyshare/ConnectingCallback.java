/*
 * ConnectingListener for ApDiscoverFragment that turns each onConnecting(name) event into a
 * ConnectByToneTask, passes the name as the user id and runs the task through TaskHelper.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;

public class ConnectingCallback implements ConnectingListener {

    final ApDiscoverFragment fragment;

    public ConnectingCallback(ApDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnecting(String name) {
        TaskHelper.execute(new ConnectByToneTask(this, name));
    }
}
