/*
 * When the collection screen's progress dialog reports a cancel, this listener calls that screen's
 * pause handler and then its resume handler, in that order.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.ProgressDialog;

class MycollectCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final MycollectUi collectUi;

    MycollectCancelListener(MycollectUi ui) {
        collectUi = ui;
    }

    @Override
    public void cancleSuccess() {
        collectUi.onPause();
        collectUi.onResume();
    }
}
