/*
 * Dialog button handler that opens the app's store details page and then ends the process. If
 * launching the store throws, it calls ensureClientId instead, and it still closes the dialog and
 * kills the process.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class MarketDownloadClickListener implements View.OnClickListener {
    final NewHomeActivity activity;
    private final CommonDialog dialog;

    MarketDownloadClickListener(NewHomeActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("market://details?id=com.torbevio.video");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag starts the store in its own task, apart from this process, which
            // is killed a few lines later.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            dialog.cancelDialog();
            android.os.Process.killProcess(android.os.Process.myPid());
            activity.finish();
        } catch (Exception e) {
            activity.ensureClientId();
            dialog.cancelDialog();
            android.os.Process.killProcess(android.os.Process.myPid());
            activity.finish();
        }
    }
}
