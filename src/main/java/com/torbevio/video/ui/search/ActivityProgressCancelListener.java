/*
 * When the progress dialog reports a cancel, calls the activity's onPause and then onResume
 * directly, rerunning those hooks without a real lifecycle change.
 */
package com.torbevio.video.ui.search;

import com.torbevio.video.ui.widget.ProgressDialog;

class ActivityProgressCancelListener
    implements ProgressDialog.ProgressDialogCancleLinster
{
    final SearchActivity activity;

    ActivityProgressCancelListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void cancleSuccess()
    {
        activity.onPause();
        activity.onResume();
    }
}
