/*
 * Handler that tells its AdDialog to refresh on message code 1, but only while the dialog's
 * running flag is set.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

class AdBrowserHandler extends Handler {

    final AdDialog dialog;

    AdBrowserHandler(AdDialog adDialog) {
        super();
        this.dialog = adDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Other message codes are ignored, and a refresh request is dropped while the
                // dialog is not running.
                if (dialog.running) {
                    dialog.refresh();
                }
                break;

        }
    }
}
