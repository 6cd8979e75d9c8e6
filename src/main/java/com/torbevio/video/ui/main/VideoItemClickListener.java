/*
 * Handles taps on the main video grid by choosing among direct playback, a mobile-data
 * confirmation and an offline notice. The tapped video is read from the adapter's own list, so the
 * index must match the adapter's rows. When the network is up, the mobile-data notice setting is
 * on and the network type is non-zero, a two-button dialog appears whose continue listener plays
 * the video. Otherwise the video plays at once. Offline, only a one-button notice is shown.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.NetworkMonitor;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListFragment videoFragment;

    VideoItemClickListener(VideoListFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        final VideoDetail videoDetail = videoFragment.videoAdapter.getVideoDetailList().get(index);
        SettingsStore settingsStore = new SettingsStore();
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            if (settingsStore.isNetworkNotify()) {
                if (NetworkMonitor.getInstance().getNetworkType() != 0) {
                    final CommonDialog dialog = new CommonDialog(videoFragment.getActivity(), 0);
                    dialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放", "取消播放",
                            new PlayConfirmClickListener(this, videoDetail, dialog),
                            new CancelClickListener(this, dialog));
                    dialog.showDialog();
                } else {
                    videoFragment.targetPlayVideo(videoDetail);
                }
            } else {
                videoFragment.targetPlayVideo(videoDetail);
            }
        } else {
            //不提供立即播放按钮
            final CommonDialog dialog = new CommonDialog(videoFragment.getActivity(), 2);
            dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new OkClickListener(this, dialog));
            dialog.showDialog();
        }
    }
}
