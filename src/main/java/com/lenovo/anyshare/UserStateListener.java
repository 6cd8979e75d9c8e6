/*
 * NetworkStateListener for ApDiscoverFragment. A local OFFLINE event queues a DiscoveryRetryTask
 * and a ConnectRefusedTask. A remote user change records the user in the fragment. If that user is
 * online while the fragment is connecting, it clears the connecting state and passes the stored
 * remote user id to the remote callback. Connection and user state changes are ignored.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

public class UserStateListener implements NetworkStateListener {

    final ApDiscoverFragment fragment;

    public UserStateListener(ApDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocalUserChanged(ConnectionState event, UserInfo state) {
        AnalyticsLog.d("UI.ApDiscoverFragment", "onLocalUserChanged: " + state);

        switch (event) {
            case OFFLINE:
                // DiscoveryRetryTask is run with the extra arguments 0L and 100L, and
                // ConnectRefusedTask with none.
                TaskHelper.execute(new DiscoveryRetryTask(this), 0L, 100L);
                TaskHelper.execute(new ConnectRefusedTask(this));
                break;

            default:
                break;
        }
    }


    @Override
    public void onRemoteUserChanged(ConnectionState event, UserInfo state) {
        AnalyticsLog.v("UI.ApDiscoverFragment", "User Event: " + state.toString() + " / online=" + state.online + " / isConnecting=" + ApDiscoverFragment.isConnecting(fragment));
        // The remote user is stored on every event, including offline ones, so getRemoteUserId
        // reflects the latest event.
        ApDiscoverFragment.setRemoteUser(fragment, state);
        AnalyticsLog.d("UI.ApDiscoverFragment", "onRemoteUserChanged: user id: " + ApDiscoverFragment.getRemoteUserId(fragment));

        if (!state.online || !ApDiscoverFragment.isConnecting(fragment))
            return;

        // Connecting is cleared before the callback runs, so a second online event for the same
        // connection returns early instead of selecting again.
        ApDiscoverFragment.setConnecting(fragment, false);
        if (ApDiscoverFragment.getRemoteCallback(fragment) != null) {
            ApDiscoverFragment.getRemoteCallback(fragment).onUserIdSelected(ApDiscoverFragment.getRemoteUserId(fragment));
        }
    }

    @Override
    public void onConnectionStateChanged(ConnectionState event, UserInfo state) {
    }

    @Override
    public void onUserStateChanged(ConnectionState event, UserInfo state) {
    }
}
