/*
 * Closes the CommonDialog given at construction by calling its cancelDialog when the bound view is
 * clicked, and changes no other state.
 */
package com.torbevio.video.ui.search;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class ClearDialogCancelListener implements View.OnClickListener{
    final SearchUiVideoItemClickListener owner;
    private final CommonDialog clearDialog;

    ClearDialogCancelListener(SearchUiVideoItemClickListener owner, CommonDialog clearDialog) {
        this.owner = owner;
        this.clearDialog = clearDialog;
    }

    @Override
    public void onClick(View v) {
        this.clearDialog.cancelDialog();
    }
}
