/*
 * Click handler that opens ApDiscoverActivity with mode MODE_RECEIVE and records a
 * "ConnectMode"/"Receive" analytics event. A click the fragment judges a double click is ignored.
 */
package com.lenovo.anyshare;

import android.content.Intent;
import android.view.View;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;

/**
 * Opens the discover screen in receive mode: this device waits for a nearby sender.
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
        Intent intent = new Intent(fragment.getActivity(), ApDiscoverActivity.class);
        intent.putExtra("mode", ApDiscoverActivity.MODE_RECEIVE);
        fragment.getActivity().startActivity(intent);
        // Logged after startActivity, so a double click that returned early is never counted.
        Analytics.getInstance().trackEvent(fragment.getActivity(), "ConnectMode", "Receive");
    }
}
