/*
 * Task queued by UserStateListener when the local user goes offline; its onException hook sets
 * ApDiscoverFragment's title to the connect-refused string, found by resource name.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;

class ConnectRefusedTask extends SilentTask {

    final UserStateListener owner;

    ConnectRefusedTask(UserStateListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onException(Exception e) {
        ApDiscoverFragment.setTitle(owner.fragment, ResourceHelper.getResId(owner.fragment.getActivity(), "string", "anyshare_connect_refused"));
    }
}
