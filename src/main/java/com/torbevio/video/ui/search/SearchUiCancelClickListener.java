/*
 * Dismisses the dialog it was built with when its button is clicked, and takes no other action.
 */
package com.torbevio.video.ui.search;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class SearchUiCancelClickListener
    implements android.view.View.OnClickListener
{
    /**
     * The item-click listener that created this one is kept here, but onClick uses only the
     * dialog.
     */
    final SearchUiVideoItemClickListener owner;
    private final CommonDialog dialog;

    SearchUiCancelClickListener(SearchUiVideoItemClickListener searchuivideoitemclicklistener, CommonDialog commondialog)
    {
        owner = searchuivideoitemclicklistener;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancelDialog();
    }
}
