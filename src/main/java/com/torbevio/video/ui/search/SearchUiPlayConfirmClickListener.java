/*
 * Confirms playback from SearchUi's network warning dialog. The click starts the video through the
 * owner's ui, then closes the dialog.
 */
package com.torbevio.video.ui.search;

import android.view.View;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.widget.CommonDialog;

class SearchUiPlayConfirmClickListener
    implements android.view.View.OnClickListener
{
    final SearchUiVideoItemClickListener owner;
    private final CommonDialog dialog;
    /**
     * The result tapped when the dialog was built, passed unchanged to targetPlayVideo.
     */
    private final VideoDetail videoDetail;

    SearchUiPlayConfirmClickListener(SearchUiVideoItemClickListener searchuivideoitemclicklistener, VideoDetail videodetail, CommonDialog commondialog)
    {
        owner = searchuivideoitemclicklistener;
        videoDetail = videodetail;
        dialog = commondialog;
    }

    @Override
    public void onClick(View view)
    {
        owner.ui.targetPlayVideo(videoDetail);
        dialog.cancelDialog();
    }
}
