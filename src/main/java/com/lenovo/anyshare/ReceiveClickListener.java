package com.lenovo.anyshare;

import android.content.Intent;
import android.view.View;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;

/**
 * Opens the discover screen to receive from a nearby device.
 */
class ReceiveClickListener implements View.OnClickListener {

    final ExpressEntryFragment fragment;

    ReceiveClickListener(ExpressEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isDoubleClick(v)) {
            return;
        }
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ApDiscoverActivity.class));
        Analytics.getInstance().trackEvent(fragment.getActivity(), "ConnectMode", "Receive");
    }
}
