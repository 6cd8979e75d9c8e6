/*
 * Send-button handler for ExpressEntryFragment. It ignores double clicks, then opens
 * ApContentsPickActivity with the host activity's intent extras carried over and tracks a
 * SingleSend event.
 */
package com.lenovo.anyshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.anyshare.apexpress.ApContentsPickActivity;

class SendClickListener implements View.OnClickListener {

    final ExpressEntryFragment fragment;

    SendClickListener(ExpressEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isDoubleClick stores the accepted click time in the button's tag, so clicks within 1000
        // ms of the last accepted one are dropped.
        if(fragment.isDoubleClick(v))
        {
            return;
        }
       
        Intent intent = new Intent(fragment.getActivity(), ApContentsPickActivity.class);
        Bundle bundle=fragment.getActivity().getIntent().getExtras();
        // Extras are copied only when the launching intent has any, since getExtras returns null
        // otherwise.
        if(bundle!=null)
        {
            intent.putExtras(bundle);
        }
        fragment.getActivity().startActivity(intent);
        Analytics.getInstance().trackEvent(fragment.getActivity(), "ConnectMode", "SingleSend");
    }
}
