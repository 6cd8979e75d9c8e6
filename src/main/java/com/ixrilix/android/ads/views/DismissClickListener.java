/*
 * Click handler that dismisses the dialog's popup; when there is no popup, the click does nothing.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AdDialog dialog;

    DismissClickListener(AdDialog adDialog) {
        this.dialog = adDialog;
    }

    @Override
    public void onClick(View v) {

        if (dialog.popup != null) {
            dialog.popup.dismiss();
        }
    }
}
