/*
 * Cancel handler for the download prompt opened from a home category item; it only dismisses the
 * dialog, so no download starts.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class HomeCategoryDialogCancelListener implements View.OnClickListener {
    final HomeCategoryItemClickListener owner;
    private final CommonDialog dialog;

    HomeCategoryDialogCancelListener(HomeCategoryItemClickListener owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
