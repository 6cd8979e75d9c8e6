/*
 * Task created by ConnectingCallback when a connection starts by tone for a user id. Its
 * onException hook updates ApDiscoverFragment: the title becomes the user id and the fragment is
 * marked connecting. When the fragment holds both a remote user id and a remote callback, the
 * callback receives that stored id. A long toast then shows the connect message.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.widget.Toast;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

class ConnectByToneTask extends SilentTask {

    final ConnectingCallback owner;
    final String userId;

    ConnectByToneTask(ConnectingCallback owner, String userId) {
        super();
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onException(Exception e) {
        ApDiscoverFragment.setTitle(owner.fragment, userId);
        ApDiscoverFragment.setConnecting(owner.fragment, true);
        AnalyticsLog.d("UI.ApDiscoverFragment", "onConnecting: user id:" + ApDiscoverFragment.getRemoteUserId(owner.fragment) + " / callback: " + ApDiscoverFragment.getRemoteCallback(owner.fragment));

        // The callback receives the fragment's stored remote user id, not the userId field, and it
        // is called only when both values are non-null.
        if (ApDiscoverFragment.getRemoteUserId(owner.fragment) != null && ApDiscoverFragment.getRemoteCallback(owner.fragment) != null) {
            ApDiscoverFragment.getRemoteCallback(owner.fragment).onUserIdSelected(ApDiscoverFragment.getRemoteUserId(owner.fragment));
        }

        Context context = owner.fragment.getActivity();
        int resId = ResourceHelper.getResId(owner.fragment.getActivity(), "string", "anyshare_discover_connect_by_tone");
        // The string resource takes the user id as its format argument, so the id appears inside
        // the toast text.
        String msg = context.getString(resId, userId);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
