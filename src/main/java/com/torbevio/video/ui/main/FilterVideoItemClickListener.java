/*
 * Decides what happens when a video in the filtered grid is tapped. With no network it shows a
 * single-button error dialog. With a network, playback starts at once unless the network-notify
 * setting is on and the network type is not 0. In that case a confirmation dialog is shown, and
 * its buttons are handled by ContinuePlayClickListener and DialogCancelClickListener.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.NetworkMonitor;

class FilterVideoItemClickListener implements AdapterView.OnItemClickListener {

    final FilterVideoFragment host;

    FilterVideoItemClickListener(FilterVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position is used directly as an index into the adapter's current video list.
        final VideoDetail videoDetail = host.videoAdapter.getVideoDetailList().get(i);
        SettingsStore settingsStore = new SettingsStore();
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            if (settingsStore.isNetworkNotify()) {
                if (NetworkMonitor.getInstance().getNetworkType() != 0) {//非wifi环境
                    // Both dialog listeners receive this listener and the dialog, so the continue
                    // button can reach the fragment through it and either button can dismiss the
                    // dialog.
                    final CommonDialog commonDialog = new CommonDialog(host.mActivity, 0);
                    commonDialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放",
                            "取消播放", new ContinuePlayClickListener(this, videoDetail, commonDialog),
                            new DialogCancelClickListener(this, commonDialog));
                    commonDialog.showDialog();
                } else {
                    host.targetPlayVideo(videoDetail);
                }
            } else {
                host.targetPlayVideo(videoDetail);
            }
        } else {
            final CommonDialog commonDialog = new CommonDialog(host.mActivity, 2);
            commonDialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new NetworkErrorOkClickListener(this, commonDialog));
            commonDialog.showDialog();
        }
    }
}
