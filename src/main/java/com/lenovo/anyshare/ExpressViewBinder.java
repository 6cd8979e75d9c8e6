/*
 * Task whose onException hook wires ExpressEntryFragment's views to its listener fields. The icon
 * and name get the account listener, the three buttons get the send, receive and history
 * listeners, and the download view gets the download listener. Views are found by resource name
 * through ResourceHelper, so each id must exist in the inflated layout.
 */
package com.lenovo.anyshare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ExpressViewBinder extends SilentTask {

    final ExpressEntryFragment fragment;

    ExpressViewBinder(ExpressEntryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onException(Exception e) {
        ((ImageView) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "icon"))).setOnClickListener(fragment.accountClickListener);
        ((TextView) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "name"))).setOnClickListener(fragment.accountClickListener);

        ((Button) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "btn_send"))).setOnClickListener(fragment.sendClickListener);
        ((Button) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "btn_receive"))).setOnClickListener(fragment.receiveClickListener);
        ((Button) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "btn_history"))).setOnClickListener(fragment.historyClickListener);

        View view = fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "download"));
        // When the package checked by isAppInstalled is present, the download view is hidden; it
        // still receives its listener either way.
        if(fragment.isAppInstalled()) {
            view.setVisibility(View.GONE);
        }

        view.setOnClickListener(fragment.downloadClickListener);
    }
}
