package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class DialogCancelClickListener implements View.OnClickListener {

    final VideoItemClickListener3 host;
    private final CommonDialog commonDialog;

    DialogCancelClickListener(VideoItemClickListener3 host, CommonDialog commonDialog) {
        this.host = host;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; the chosen video is not played.
        commonDialog.cancelDialog();
    }
}
