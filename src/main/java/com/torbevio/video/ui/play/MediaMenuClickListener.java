/*
 * Handles every button of the Vitamio media controller menu for VideoViewBuffer1: layout scaling,
 * the pause overlay, sharing, the episode, source and definition popups, stepping to neighbouring
 * episodes, and caching the current source. The popups are static fields on VideoViewBuffer1. Each
 * popup toggle closes the other two, so after any of those clicks at most one is open. Episode
 * stepping and caching read and update the static videoDetail, then hand off to the player's
 * fetchSourceUrl or playSource.
 */
package com.torbevio.video.ui.play;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import io.vov.vitamio.widget.MediaController;

import java.util.ArrayList;
import java.util.List;

class MediaMenuClickListener implements MediaController.OnClickMenuBtnListener {
    final VideoViewBuffer1 player;

    MediaMenuClickListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    /**
     * Switches the layout mode from 1 to 3 or from 3 to 1 and sets the scale button icon to match;
     * any other layout value leaves both unchanged.
     */
    @Override
    public void onClickOnScale(View v) {
        // 切换全屏铺满
        if (player.videoView.getVideoLayout() == 1) {
            player.videoView.setVideoLayout(3, 0);
            player.mediaController.mScaleButton.setImageResource(R.drawable.player_layout_scale);
        } else if (player.videoView.getVideoLayout() == 3) {
            player.videoView.setVideoLayout(1, 0);
            player.mediaController.mScaleButton.setImageResource(R.drawable.player_layout_stretch);
        }
    }

    /**
     * Toggles the pause overlay, always hides the lightLayout and soundLayout overlays, and writes
     * the current playback position to SettingsStore; the episode and source list handlers later
     * reset that stored value to 0.
     */
    @Override
    public void onClickOnPause() {
        if (VideoViewBuffer1.onPauseLayout.getVisibility() == View.VISIBLE) {
            VideoViewBuffer1.onPauseLayout.setVisibility(View.GONE);
        } else {
            VideoViewBuffer1.onPauseLayout.setVisibility(View.VISIBLE);
        }
        VideoViewBuffer1.lightLayout.setVisibility(View.GONE);
        VideoViewBuffer1.soundLayout.setVisibility(View.GONE);
        SettingsStore pref = new SettingsStore();
        long pos = player.videoView.getCurrentPosition();
        pref.setCurrentPos(pos);
    }

    /**
     * Opens the system share chooser with a plain-text message that holds the current video's name
     * and a download address; the chooser title comes from the vitamio_demo_name string resource.
     */
    @Override
    public void onClickOnShare() {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT,
                "我正在播霸看：" + VideoViewBuffer1.videoDetail.getName() + " http://www.video-share.example/apk/video.apk");
        textIntent.setType("text/plain");
        player.startActivity(Intent.createChooser(textIntent, player.getResources().getString(
                R.string.vitamio_demo_name)));
    }

    /**
     * Hides the episode popup if it is showing; otherwise shows it at the top of the video view,
     * offset horizontally by the screen width. The source and definition popups are then closed.
     */
    @Override
    public void onClickOnVideoList(View v) {
        if (VideoViewBuffer1.episodeActionWidget != null && VideoViewBuffer1.episodeActionWidget.isShowing()) {
            VideoViewBuffer1.episodeActionWidget.dismiss();
        } else {
            VideoViewBuffer1.episodeActionWidget.showAtLocation(player.videoView, Gravity.TOP,
                    YtvideoApplication.getInstance().screenWidth, 0);
        }
        if (VideoViewBuffer1.sourceActionWidget != null && VideoViewBuffer1.sourceActionWidget.isShowing()) {
            VideoViewBuffer1.sourceActionWidget.dismiss();
        }
        if (VideoViewBuffer1.definitionActionWidget != null && VideoViewBuffer1.definitionActionWidget.isShowing()) {
            VideoViewBuffer1.definitionActionWidget.dismiss();
        }
    }

    /**
     * Same toggle as the episode list, applied to the source popup, and it closes the episode and
     * definition popups.
     */
    @Override
    public void onClickOnVideoSource(View v) {
        if (VideoViewBuffer1.sourceActionWidget != null && VideoViewBuffer1.sourceActionWidget.isShowing()) {
            VideoViewBuffer1.sourceActionWidget.dismiss();
        } else {
            VideoViewBuffer1.sourceActionWidget.showAtLocation(player.videoView, Gravity.TOP,
                    YtvideoApplication.getInstance().screenWidth, 0);
        }
        if (VideoViewBuffer1.episodeActionWidget != null && VideoViewBuffer1.episodeActionWidget.isShowing()) {
            VideoViewBuffer1.episodeActionWidget.dismiss();
        }
        if (VideoViewBuffer1.definitionActionWidget != null && VideoViewBuffer1.definitionActionWidget.isShowing()) {
            VideoViewBuffer1.definitionActionWidget.dismiss();
        }
    }

    /**
     * Same toggle for the definition popup, closing the source and episode popups.
     */
    @Override
    public void onClickOnVideoDefinitionList(View v) {
        if (VideoViewBuffer1.definitionActionWidget != null && VideoViewBuffer1.definitionActionWidget.isShowing()) {
            VideoViewBuffer1.definitionActionWidget.dismiss();
        } else {
            VideoViewBuffer1.definitionActionWidget.showAtLocation(player.videoView, Gravity.TOP,
                    YtvideoApplication.getInstance().screenWidth, 0);
        }
        if (VideoViewBuffer1.sourceActionWidget != null && VideoViewBuffer1.sourceActionWidget.isShowing()) {
            VideoViewBuffer1.sourceActionWidget.dismiss();
        }
        if (VideoViewBuffer1.episodeActionWidget != null && VideoViewBuffer1.episodeActionWidget.isShowing()) {
            VideoViewBuffer1.episodeActionWidget.dismiss();
        }
    }

    @Override
    public void onClickOnSourceFrom(View v) {
        player.openInBrowser();

    }

    /**
     * Steps to the previous entry of getSources(), only for the listed vType values and only when
     * there are at least two sources. With the current source at index 3 it plays index 2 and
     * moves the episode list selection there. At index 0 the index becomes -1 and the
     * no_forward_text toast is shown instead.
     */
    @Override
    public void onClickOnForwrad() {
        if (VideoViewBuffer1.videoDetail == null) {
            return;
        }
        int vType = player.pareStringToInt(VideoViewBuffer1.videoDetail.getVType());
        if (((VideoViewBuffer1.videoDetail != null && vType == 2)
                || vType == 3 || vType == 4
                || vType == 13
                || vType == 14)
                && VideoViewBuffer1.videoDetail.getSources() != null
                && VideoViewBuffer1.videoDetail.getSources().size() > 1) {
            // The new source is made current before fetchSourceUrl, so a later step starts from it
            // and getCurrentVideoSource pairs with it.
            int index = player.findSourceIndex(VideoViewBuffer1.videoDetail.getCurrentSource());
            index--;
            if (index >= 0) {
                Source source = VideoViewBuffer1.videoDetail.getSources().get(index);
                VideoViewBuffer1.videoDetail.setCurrentSource(source);
                player.fetchSourceUrl(VideoViewBuffer1.videoDetail.getCurrentVideoSource(), source);
                player.episodeList.setSelection(index);
            } else {
                ToastUtil.show(R.string.no_forward_text, ToastUtil.ToastType.OK);
            }
        }
    }

    /**
     * Mirror of onClickOnForwrad that moves to the next index. With 5 sources and the current one
     * at index 4, index becomes 5, fails the size check and the no_backward_text toast is shown.
     */
    @Override
    public void onClickOnBackwrad() {
        if (VideoViewBuffer1.videoDetail == null) {
            return;
        }
        int vType = player.pareStringToInt(VideoViewBuffer1.videoDetail.getVType());
        if (((VideoViewBuffer1.videoDetail != null && vType == 2)
                || vType == 3 || vType == 4
                || vType == 13
                || vType == 14)
                && VideoViewBuffer1.videoDetail.getSources() != null
                && VideoViewBuffer1.videoDetail.getSources().size() > 1) {
            int index = player.findSourceIndex(VideoViewBuffer1.videoDetail.getCurrentSource());
            index++;
            Logger.error("index====" + index);
            if (index < VideoViewBuffer1.videoDetail.getSources().size()) {
                Source source = VideoViewBuffer1.videoDetail.getSources().get(index);
                VideoViewBuffer1.videoDetail.setCurrentSource(source);
                player.fetchSourceUrl(VideoViewBuffer1.videoDetail.getCurrentVideoSource(), source);
                player.episodeList.setSelection(index);
            } else {
                ToastUtil.show(R.string.no_backward_text, ToastUtil.ToastType.OK);
            }
        }
    }

    /**
     * Looks up the download records for this video's vid. If the current source's pname is already
     * among them, a toast says so; otherwise playSource gets the current source and video source.
     * If either is null, the source_from_cannot_download toast is shown. With no videoDetail
     * nothing happens.
     */
    @Override
    public void onClickOnDownload() {
        // 执行缓存动作，将当前播放的源，保存起来。
        // 如果已经下载，则提示已缓存
        if (VideoViewBuffer1.videoDetail != null) {
            List<DownVideo> downloadlist = new ArrayList<DownVideo>();
            Source source = VideoViewBuffer1.videoDetail.getCurrentSource();
            VideoSource videoSource = VideoViewBuffer1.videoDetail.getCurrentVideoSource();
            VideoDownloadDao dao = VideoDownloadDao.getInstance(player);
            List<DownVideo> list = dao.queryByVid(VideoViewBuffer1.videoDetail.getVid());
            if (source != null && videoSource != null) {
                if (player.isDownloaded(source.getPname(), list)) {
                    ToastUtil.show(R.string.download_already, ToastUtil.ToastType.OK);
                } else {
                    player.playSource(source, videoSource);
                }
            } else {
                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
            }
        }

    }
}
