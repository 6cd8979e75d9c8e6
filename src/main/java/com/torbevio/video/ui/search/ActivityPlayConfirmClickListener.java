/*
 * Confirms playback from the network warning dialog. The click starts the video through the
 * owner's activity, then closes the dialog.
 */
package com.torbevio.video.ui.search;

import android.view.View;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.widget.CommonDialog;

class ActivityPlayConfirmClickListener
    implements android.view.View.OnClickListener
{
    final ActivityResultItemClickListener owner;
    private final CommonDialog dialog;
    /**
     * The result tapped when the dialog was built, passed unchanged to targetPlayVideo.
     */
    private final VideoDetail videoDetail;

    ActivityPlayConfirmClickListener(ActivityResultItemClickListener activityresultitemclicklistener, VideoDetail videodetail, CommonDialog commondialog)
    {
        owner = activityresultitemclicklistener;
        videoDetail = videodetail;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.targetPlayVideo(videoDetail);
        dialog.cancelDialog();
    }
}
