package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class NetworkErrorOkClickListener implements View.OnClickListener {

    final VideoItemClickListener3 host;
    private final CommonDialog commonDialog;

    NetworkErrorOkClickListener(VideoItemClickListener3 host, CommonDialog commonDialog) {
        this.host = host;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the offline notice; the tap is not retried.
        commonDialog.cancelDialog();
    }
}
