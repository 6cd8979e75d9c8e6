/*
 * Decides what a tap on a SearchUi result does. The tapped VideoDetail comes from the result
 * adapter. Types 5 to 12 play directly when they have a play URL, after checks of connectivity and
 * the stored network-notify setting. Every other type opens VideoDetailUi with the video id and
 * last number. Each dialog shown gets listeners holding this instance and that dialog.
 */
package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.NetworkMonitor;

class SearchUiVideoItemClickListener
    implements AdapterView.OnItemClickListener
{
    final SearchUi ui;

    SearchUiVideoItemClickListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The list position runs one ahead of the data list, so tapping position 1 reads entry 0.
        VideoDetail videodetail = ui.resultAdapter.getSearchDataLists().get(i - 1);
        // A null type counts as 0 and opens the detail page; a non-numeric type throws
        // NumberFormatException.
        int j = Integer.parseInt(videodetail.getVType() != null ? videodetail.getVType() : "0");
        // these video types play straight from their URL instead of opening the detail page
        if (j == 5 || j == 6 || j == 7 || j == 8 || j == 9 || j == 10 || j == 11 || j == 12)
        {
            // A direct-play type without a play URL does nothing at all.
            if (videodetail.getPlayUrl() != null && !videodetail.getPlayUrl().equals(""))
            {
                SettingsStore settingsStore = new SettingsStore();
                if (NetworkMonitor.getInstance().isConnected())
                {
                    if (settingsStore.isNetworkNotify())
                    {
                        // With notify on, only network type 0 plays at once; any other type needs
                        // confirmation first.
                        if (NetworkMonitor.getInstance().getNetworkType() == 0)
                        {
                            ui.targetPlayVideo(videodetail);
                        } else
                        {
                            CommonDialog commondialog = new CommonDialog(ui, 0);
                            commondialog.setTips("\u63D0\u793A", "\u7EE7\u7EED\u64AD\u653E\u5C06\u6D88\u80172G/3G/4G\u6D41\u91CF\uFF0C\u662F\u5426\u8981\u7EE7\u7EED\uFF1F", "\u7EE7\u7EED\u64AD\u653E", "\u53D6\u6D88\u64AD\u653E", new SearchUiPlayConfirmClickListener(this, videodetail, commondialog), new SearchUiCancelClickListener(this, commondialog));
                            commondialog.showDialog();
                        }
                    } else
                    {
                        // With notify off, playback starts on any connected network.
                        ui.targetPlayVideo(videodetail);
                    }
                } else
                {
                    // When offline, a single-button dialog is shown and nothing plays.
                    CommonDialog commondialog = new CommonDialog(ui, 2);
                    commondialog.setTips("\u63D0\u793A", "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528,\u8BF7\u68C0\u6D4B\u7F51\u7EDC\u8BBE\u7F6E", "\u786E\u5B9A", new ClearDialogCancelListener(this, commondialog));
                    commondialog.showDialog();
                }
            }
        } else
        {
            VideoDetailUi.launch(ui, videodetail.getVid(), videodetail.getLastNum());
        }
    }
}
