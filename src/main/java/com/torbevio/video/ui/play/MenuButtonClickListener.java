/*
 * Handles the player controller's menu buttons by reading and changing the player activity's
 * static state: the current video detail, the three popups for episodes, the source list and the
 * definition, and the brightness and volume layouts. The scale button toggles between two video
 * layout modes, and the pause button saves the position and loads or shows an ad. The three popup
 * buttons each open their own popup and close the other two. The step buttons move through the
 * source list and request a new stream, and the download button checks the local download store
 * first.
 */
package com.torbevio.video.ui.play;

import android.view.Gravity;
import android.view.View;

import com.torbevio.video.R;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.ToastUtil;
import com.torbevio.video.ui.widget.ShareDialog;

import io.vov.vitamio.widget.MediaController;

import java.util.ArrayList;
import java.util.List;

//VideoMediaController点击监听
class MenuButtonClickListener implements MediaController.OnClickMenuBtnListener {
    /**
     * Player activity whose views, ad methods and play requests every handler below uses.
     */
    final VideoViewBuffer videoBuffer;

    MenuButtonClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    /**
     * Flips the video layout between modes 1 and 3 and gives the scale button the icon that
     * belongs to the new mode; a layout in any other mode is left unchanged.
     */
    @Override
    public void onClickOnScale(View paramView) {						//拉伸模式
        if (videoBuffer.videoView.getVideoLayout() == 1) {
            videoBuffer.videoView
                    .setVideoLayout(3, 0);
            videoBuffer.mediaController.mScaleButton
                    .setImageResource(R.drawable.player_layout_scale);
        } else if (videoBuffer.videoView.getVideoLayout() == 3) {
            videoBuffer.videoView
                    .setVideoLayout(1, 0);
            videoBuffer.mediaController.mScaleButton
                    .setImageResource(R.drawable.player_layout_stretch);
        }
    }

    /**
     * Hides the brightness and volume layouts and stores the current playback position. Then, for
     * an API version that is null or "1", it loads an ad if the video is still playing and shows
     * one otherwise.
     */
    @Override
    public void onClickOnPause() {
        VideoViewBuffer.lightLayout.setVisibility(View.GONE);				//设置调节亮度布局不可见，消失
        VideoViewBuffer.soundLayout.setVisibility(View.GONE);				//设置调节音量布局不可见，消失
        //视频当前播放位置
        new SettingsStore().setCurrentPos(videoBuffer.videoView.getCurrentPosition());
        if (ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1")) {
            if (videoBuffer.videoView.isPlaying()) {
                videoBuffer.loadAd();
            } else {
                videoBuffer.showAd();
            }
        }
    }

    /**
     * Sharing goes ahead only when the detail has both a current source and a current video
     * source; otherwise the click does nothing. The second entry of the version info array is
     * passed to the dialog as the version.
     */
    @Override
    public void onClickOnShare() {										//分享
        videoBuffer.videoView.getCurrentPosition();
        //如果详情不为空
        if (VideoViewBuffer.videoDetail != null &&
                VideoViewBuffer.videoDetail.getCurrentSource() != null &&
                VideoViewBuffer.videoDetail.getCurrentVideoSource() != null) {
            String[] versions = AppVersion.getVersionInfo();//应用版本号
            Source source = VideoViewBuffer.videoDetail.getCurrentSource();
            //分享对话框创建
            ShareDialog shareDialog = new ShareDialog(videoBuffer, R.style.dialog);
            //显示分享对话框
            shareDialog.showDialog(VideoViewBuffer.videoDetail.getName(),
                    versions[1],
                    VideoViewBuffer.videoDetail.getVid(),
                    source.getPid(),
                    VideoViewBuffer.videoDetail.getCurrentVideoSource().getWebType());
        }
    }

    /**
     * Toggles the episode list popup at the top of the video view, with the screen width as its x
     * offset. It then closes the source and definition popups if they are showing, so at most one
     * of the three stays open.
     */
    @Override
    public void onClickOnVideoList(View paramView) {					//点击剧集列表按钮
        //如果剧集列表弹出层不为空，且正在显示
        if (VideoViewBuffer.sourceListPopup != null
                && VideoViewBuffer.sourceListPopup.isShowing()) {
            VideoViewBuffer.sourceListPopup.dismiss();					//隐藏
        } else {
            VideoViewBuffer.sourceListPopup.showAtLocation(videoBuffer.videoView,
                    Gravity.TOP, YtvideoApplication.getInstance().screenWidth, 0);
        }
        //如果剧集弹出层不为空，且正在显示
        if (VideoViewBuffer.sourcePopup != null
                && VideoViewBuffer.sourcePopup.isShowing()) {
            VideoViewBuffer.sourcePopup.dismiss();						//隐藏
        }
        //如果清晰度弹出层不为空，且正在显示
        if (VideoViewBuffer.definitionPopup != null
                && VideoViewBuffer.definitionPopup.isShowing()) {
            VideoViewBuffer.definitionPopup.dismiss();					//隐藏
        }
    }

    /**
     * Follows the same pattern as the list button, but toggles the source popup and closes the
     * list and definition popups.
     */
    @Override
    public void onClickOnVideoSource(View paramView) {					//点击剧集按钮
        if (VideoViewBuffer.sourcePopup != null
                && VideoViewBuffer.sourcePopup.isShowing()) {
            VideoViewBuffer.sourcePopup.dismiss();
        } else {
            VideoViewBuffer.sourcePopup.showAtLocation(videoBuffer.videoView,
                    Gravity.TOP, YtvideoApplication.getInstance().screenWidth, 0);
        }
        if (VideoViewBuffer.sourceListPopup != null
                && VideoViewBuffer.sourceListPopup.isShowing()) {
            VideoViewBuffer.sourceListPopup.dismiss();
        }
        if (VideoViewBuffer.definitionPopup != null
                && VideoViewBuffer.definitionPopup.isShowing()) {
            VideoViewBuffer.definitionPopup.dismiss();
        }
    }

    /**
     * Follows the same pattern again, toggling the definition popup and closing the source and
     * list popups.
     */
    @Override
    public void onClickOnVideoDefinitionList(View paramView) {					//点击清晰度列表
        if (VideoViewBuffer.definitionPopup != null
                && VideoViewBuffer.definitionPopup.isShowing()) {
            VideoViewBuffer.definitionPopup.dismiss();
        } else {
            VideoViewBuffer.definitionPopup.showAtLocation(videoBuffer.videoView,
                    Gravity.TOP, YtvideoApplication.getInstance().screenWidth, 0);
        }
        if (VideoViewBuffer.sourcePopup != null
                && VideoViewBuffer.sourcePopup.isShowing()) {
            VideoViewBuffer.sourcePopup.dismiss();
        }
        if (VideoViewBuffer.sourceListPopup != null
                && VideoViewBuffer.sourceListPopup.isShowing()) {
            VideoViewBuffer.sourceListPopup.dismiss();
        }
    }

    @Override
    public void onClickOnSourceFrom(View paramView) {						//来自
        videoBuffer.openInBrowser();
    }

    /**
     * Steps to the previous index in the source list, only for video types 2, 3, 4, 13 or 14 and
     * only when there is more than one source. At index 0 it shows the no_forward_text toast.
     * Otherwise it clears the saved position in both the activity and the store, sets historyPlay,
     * makes the new source current, requests its stream and selects it in the episode list.
     * Example: index 2 becomes 1.
     */
    @Override
    public void onClickOnForwrad() {											//切换到列表中的前一项
        if (VideoViewBuffer.videoDetail == null) {
            return;
        }
        int videoTypeValue = videoBuffer.pareStringToInt(VideoViewBuffer.videoDetail.getVType());
        if ((VideoViewBuffer.videoDetail != null && videoTypeValue == 2)
                || videoTypeValue == 3
                || videoTypeValue == 4
                || videoTypeValue == 13
                || videoTypeValue == 14) {
            if (VideoViewBuffer.videoDetail.getSources() != null
                    && VideoViewBuffer.videoDetail.getSources().size() > 1) {
                int index = videoBuffer.indexOfSource(VideoViewBuffer.videoDetail.getCurrentSource());
                index--;
                if (index >= 0) {
                    VideoViewBuffer.historyPlay = true;
                    videoBuffer.savedPosition = 0;
                    SettingsStore settingsStore = new SettingsStore();
                    settingsStore.setCurrentPos(0);
                    Source forwardSource = VideoViewBuffer.videoDetail.getSources().get(index);
                    VideoViewBuffer.videoDetail.setCurrentSource(forwardSource);
                    videoBuffer.requestPlayM3u8(VideoViewBuffer.videoDetail.getCurrentVideoSource(), forwardSource);
                    videoBuffer.episodeListView.setSelection(index);
                } else {
                    ToastUtil.show(R.string.no_forward_text, ToastUtil.ToastType.OK);
                }
            }
        }
    }

    /**
     * Steps to the next index under the same type and size checks. Unlike the previous-index step,
     * it leaves the saved position and historyPlay untouched. Example: with 5 sources, index 4
     * becomes 5, which is not below 5, so the no_backward_text toast is shown.
     */
    @Override
    public void onClickOnBackwrad() {											//切换到列表中的后一项
        if (VideoViewBuffer.videoDetail == null) {
            return;
        }
        int videoTypeValue = videoBuffer.pareStringToInt(VideoViewBuffer.videoDetail.getVType());
        if ((VideoViewBuffer.videoDetail != null && videoTypeValue == 2)
                || videoTypeValue == 3
                || videoTypeValue == 4
                || videoTypeValue == 13
                || videoTypeValue == 14) {
            if (VideoViewBuffer.videoDetail.getSources() != null
                    && VideoViewBuffer.videoDetail.getSources().size() > 1) {
                int index = videoBuffer
                        .indexOfSource(VideoViewBuffer.videoDetail.getCurrentSource());
                index++;
                if (index < VideoViewBuffer.videoDetail.getSources().size()) {
                    Source backwardSource = VideoViewBuffer.videoDetail.getSources().get(index);
                    VideoViewBuffer.videoDetail.setCurrentSource(backwardSource);
                    videoBuffer.requestPlayM3u8(VideoViewBuffer.videoDetail.getCurrentVideoSource(), backwardSource);
                    videoBuffer.episodeListView.setSelection(index);
                } else {
                    ToastUtil.show(R.string.no_backward_text, ToastUtil.ToastType.OK);
                }
            }
        }

    }

    /**
     * Does nothing without a detail. A missing video source, web type 8 or a missing current
     * source shows the cannot-download toast. Otherwise the stored downloads for this vid are
     * queried. If the current source's pname is already among them, the already-downloaded toast
     * is shown; if not, the source goes to startPlayWithNetworkCheck.
     */
    @Override
    public void onClickOnDownload() {
        if (VideoViewBuffer.videoDetail != null) {
            if (VideoViewBuffer.videoDetail.getCurrentVideoSource() == null
                    || Integer.parseInt(VideoViewBuffer.videoDetail.getCurrentVideoSource().getWebType()) == 8) {
                ToastUtil.show(R.string.source_from_cannot_download,
                        ToastUtil.ToastType.OK);
                //无法缓存
            } else {
                List<String> items = new ArrayList<String>();

                Source source = VideoViewBuffer.videoDetail.getCurrentSource();
                VideoSource videoSource = VideoViewBuffer.videoDetail.getCurrentVideoSource();
                List<DownVideo> downVideos = VideoDownloadDao.getInstance(videoBuffer)
                        .queryByVid(VideoViewBuffer.videoDetail.getVid());
                if (null == source || null == videoSource) {
                    ToastUtil.show(R.string.source_from_cannot_download,
                            ToastUtil.ToastType.OK);
                } else {
                    if (videoBuffer.isDownloaded(source.getPname(), downVideos)) {
                        ToastUtil.show(R.string.download_already,
                                ToastUtil.ToastType.OK);
                        //已缓存
                    } else {
                        videoBuffer.startPlayWithNetworkCheck(source, videoSource);
                    }
                }
            }
        }
    }
}
