/*
 * Dismisses the network-unavailable dialog when its only button is pressed. Nothing else happens,
 * and the stored host is not used.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class NetworkErrorOkClickListener implements View.OnClickListener {

    final FilterVideoItemClickListener host;
    private final CommonDialog commonDialog;

    NetworkErrorOkClickListener(FilterVideoItemClickListener host, CommonDialog commonDialog) {
        this.host = host;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        commonDialog.cancelDialog();
    }
}
