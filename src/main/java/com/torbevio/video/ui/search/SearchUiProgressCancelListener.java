/*
 * On a progress-dialog cancel, calls SearchUi's onPause then onResume directly, without a real
 * lifecycle change.
 */
package com.torbevio.video.ui.search;

import com.torbevio.video.ui.widget.ProgressDialog;

class SearchUiProgressCancelListener
    implements ProgressDialog.ProgressDialogCancleLinster
{
    final SearchUi ui;

    SearchUiProgressCancelListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void cancleSuccess()
    {
        ui.onPause();
        ui.onResume();
    }
}
