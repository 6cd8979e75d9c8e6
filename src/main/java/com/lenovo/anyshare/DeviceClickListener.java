/*
 * Click handler for device entries in ApDiscoverFragment. It reads the DeviceItem from the clicked
 * view's tag, shows the device's name as the title, marks the fragment connecting and passes the
 * device's user id to the fragment's select callback.
 */
package com.lenovo.anyshare;

import android.view.View;

import com.lenovo.anyshare.apexpress.ApDiscoverFragment;
import com.lenovo.log.AnalyticsLog;

public class DeviceClickListener implements View.OnClickListener {

    final ApDiscoverFragment fragment;

    public DeviceClickListener(ApDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a DeviceItem; any other tag fails the cast.
        DeviceItem device = (DeviceItem) view.getTag();
        AnalyticsLog.d("UI.ApDiscoverFragment", "Click device=" + device);

        ApDiscoverFragment.setTitle(fragment, device.getName());

        ApDiscoverFragment.setConnecting(fragment, true);
        // The fragment's device list is checked to be non-null before the select callback is
        // called.
        Preconditions.checkNotNull(ApDiscoverFragment.getDeviceList(fragment));
        ApDiscoverFragment.getSelectCallback(fragment).onUserIdSelected(device.getUserId());
    }
}
