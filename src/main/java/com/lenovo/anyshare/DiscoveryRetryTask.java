/*
 * Task queued by UserStateListener when the local user goes offline. Its onException hook cancels
 * ApDiscoverFragment's timer, but only when a scanner exists and the fragment's state holder
 * reports active.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;

class DiscoveryRetryTask extends SilentTask {

    final UserStateListener owner;

    DiscoveryRetryTask(UserStateListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onException(Exception e) {
        if (ApDiscoverFragment.getScanner(owner.fragment) != null && ApDiscoverFragment.getStateHolder(owner.fragment).isActive()) {
            ApDiscoverFragment.getTimer(owner.fragment).cancel();
        }
    }

}
