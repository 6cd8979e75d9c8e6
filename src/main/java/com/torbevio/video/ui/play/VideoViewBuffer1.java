/*
 * Runs a full-screen video player activity on the Vitamio VideoView, for network sources and for
 * local files. launchPlayer or launchOfflinePlayer puts the VideoDetail in a static field and
 * starts the activity. For network playback, onCreate sends request code 0 for the source list,
 * that answer sends REQUEST_SOURCES for the current entry's sources, and fetchSourceUrl then asks
 * for a playable address. onRequestSuccess sends every response to a branch by its request code,
 * and some branches send a second request before playUrl finally starts playback. A separate chain
 * (playSource, playBySourceType, the REQUEST_DOWNLOAD_* branches, saveDownload) queues downloads,
 * and touch gestures seek, set the volume or set the brightness until endGesture finishes the
 * gesture.
 */
package com.torbevio.video.ui.play;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.DownloadVideoFile;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoDefinitionListAdapter;
import com.torbevio.video.ui.adapter.VideoListJJAdapter;
import com.torbevio.video.ui.adapter.VideoPlaySourceAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.VerticalSeekBar;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.MediaFileUtils;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * The activity is registered as the VideoView's info and buffering listener in playUrl.
 * onBufferingUpdate is empty, so only onInfo drives the buffering overlay.
 */
public class VideoViewBuffer1 extends BaseTitleActivity implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    /**
     * What this message does is decided by hideHandler. endGesture queues it 1 s after the finger
     * is lifted.
     */
    private static final int MSG_HIDE_OVERLAY = 0;
    /**
     * Request code for requestSources. Its response picks the current Source and, when online,
     * starts fetchSourceUrl.
     */
    private static final int REQUEST_SOURCES = 100008;
    /**
     * Request code for uploadErrorLog. Its response is only written to the log.
     */
    private static final int REQUEST_ERROR_LOG = 10101;
    /**
     * Request code of the follow-up request that the 1008 branch sends to the URL in field "C".
     * Its response is searched with tokenStart and tokenEnd.
     */
    private static final int REQUEST_SIGNED_URL = 1108;
    /**
     * When a REQUEST_SOURCES answer has no source matching the current orderid, a non-null value
     * here becomes the current video source again, and the source name on the controller is
     * refreshed.
     */
    public VideoSource fallbackVideoSource;
    VideoView videoView;
    MediaController mediaController;
    TextView loadingText;
    public LinearLayout makeLayout;
    private String path;
    private LinearLayout progressLayout;
    private TextView loadRateText;
    private TextView downloadRateText;
    private TextView sourceFromText;
    /**
     * A value of -1 means no baseline has been read yet in the current gesture. adjustVolume reads
     * the stream volume once per gesture, so every onScroll step is applied to the same start
     * value, and endGesture clears it.
     */
    private int startVolume = -1;
    /**
     * Below zero means no baseline yet. adjustBrightness stores the window brightness here once
     * per gesture, and endGesture resets it to -1.
     */
    private float startBrightness = -1.0f;
    private Uri uri;
    private TextView slideProgressText;
    VerticalSeekBar soundSeekBar;
    /**
     * The layouts and popup widgets below are public static, so other classes can reach them
     * without an instance. initView and its helpers reassign them each time the activity is
     * created.
     */
    public static LinearLayout soundLayout;
    public static LinearLayout lightLayout;
    public static LinearLayout onPauseLayout;
    private VerticalSeekBar lightSeekBar;
    public AudioManager audioManager;
    private AudioManager systemAudioManager;
    public static ActionWidget sourceActionWidget;
    public static ActionWidget episodeActionWidget;
    public static ActionWidget definitionActionWidget;
    /**
     * setupDefinitionWidget runs after initView has set this field, so in the end it holds the
     * definition popup's content view.
     */
    public static View sourceWidgetView;
    public static View episodeWidgetView;
    /**
     * Delay of message 1, which onInfo queues on handler when buffering starts.
     */
    private static final int sDefaultTimeout = 10000;
    private final int inactiveMode = 1;
    private final int activeMode = 2;
    /**
     * Milliseconds of seek per pixel of horizontal drag. For example, a 50 px drag to the right
     * aims 10 000 ms past the current position.
     */
    private final int SEEK_STEP = 200; // ms
    /**
     * Axis locks for one gesture: once a drag passes 20 px on one axis, the other axis is turned
     * off until endGesture resets both.
     */
    private boolean horizontalScrollEnabled = true;
    private boolean verticalScrollEnabled = true;
    /**
     * Target of a horizontal drag in ms, where -1 means no seek is pending. It is applied only on
     * finger up.
     */
    private long seekPosition = -1;
    private TextView onPauseText;
    private ImageView volumeIcon;
    /**
     * Label of the current source, shown in the "not supported" toast. It is reassigned from the
     * controller when the fallback source is restored.
     */
    public static String currentSourceName;
    /**
     * Static, so it lasts across instances. launchPlayer clears it, launchOfflinePlayer copies its
     * skipHistory argument into it, and onCreate forces it on for local paths. When it is on, no
     * source requests are sent and the path is played directly.
     */
    public static boolean offlineMode = false;
    /**
     * When set, playUrl ignores the saved history record and resumes from the stored or saved
     * position instead.
     */
    public static boolean skipHistory = false;
    /**
     * Largest STREAM_MUSIC index, read in onCreate. adjustVolume multiplies it by the drag
     * fraction.
     */
    private int maxVolume;
    private long duration;
    /**
     * Position of the current source in the episode list, from findSourceIndex. It is reused for
     * setSelection each time an adapter is rebuilt.
     */
    public int index;
    /**
     * pdataurl of the source being downloaded. The type-3 download chain posts it as the body of
     * the REQUEST_DOWNLOAD_M3U request.
     */
    private String videoUrl = "";
    /**
     * Field "U" of the first "V" entry in a 1008 response. The REQUEST_SIGNED_URL branch swaps a
     * host inside it.
     */
    private String baseUrl;

    /**
     * Playback position restored from the saved instance state. onResume and playUrl use it only
     * when it is above zero.
     */
    private long savedPosition;
    /**
     * Page address of the current source, set by fetchSourceUrl and fallbackFetch, or the local
     * path in offline mode. playUrl shows it as the source label and openInBrowser opens it.
     */
    private String webUrl;
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * tokenStart and tokenEnd are Base64-decoded from fields "ts" and "te" of a 1008 response.
     * findBetween puts them straight into a regex, so any regex metacharacters in them take
     * effect.
     */
    private String tokenStart;
    private String tokenEnd;
    /**
     * Static so the launch methods can hand the detail over without the intent. onCreate restores
     * it from the saved state, and getVideoDetail exposes it to other classes.
     */
    static VideoDetail videoDetail;

    public ListView episodeList;
    /**
     * Request codes of the download chain. Each one is answered by the branch of the same name in
     * onRequestSuccess.
     */
    private final int REQUEST_DOWNLOAD_TYPE_1 = 30001;
    private final int REQUEST_DOWNLOAD_TYPE_2 = 30002;
    private final int REQUEST_DOWNLOAD_TYPE_3 = 30003;
    private final int REQUEST_DOWNLOAD_TYPE_6 = 30006;
    private final int REQUEST_DOWNLOAD_TYPE_7 = 30007;
    private final int REQUEST_DOWNLOAD_LOCATION = 40006;
    private final int REQUEST_DOWNLOAD_M3U = 40003;
    /**
     * What OrientationListener sends on handler, with the angle in arg1.
     */
    private final int MSG_ORIENTATION = 0x00010001;

    /**
     * Handler that receives MSG_HIDE_OVERLAY from endGesture.
     */
    private Handler hideHandler = new HideViewsHandler(this);

    public int startIndex = 0;
    public ListView playSourceList;
    public ListView definitionList;
    /**
     * Index into videoDetail's definition list. selectDefinition uses it when the current
     * definition is not in a new list, and setupDefinitionWidget resets it to 0.
     */
    public int definitionIndex = 0;
    private GestureDetector mGestureDetector;

    /**
     * Turns drags into seek, volume or brightness changes and taps into showing the controller.
     * Drag state lives in the activity fields and is cleared by endGesture.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // While the controller is locked, a drag only shows the controller and changes nothing
            // else.
            if (mediaController != null && mediaController.isLocked()) {
                mediaController.show();
                return false;
            }
            // Distances are measured from the down event e1, not between successive events, so
            // each call carries the total drag so far.
            float mOldX = e1.getX(), mOldY = e1.getY();
            int x = (int) e2.getRawX();
            int y = (int) e2.getRawY();
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
            int windowWidth = metrics.widthPixels;
            int windowHeight = metrics.heightPixels;
            // Positive when the finger moved up. The horizontal distance is positive when it moved
            // right.
            int moveYDistance = (int) (mOldY - y);
            int moveXDistance = (int) (x - mOldX);
            // The horizontal axis is checked first. For example, a 100 px drag right calls
            // seekBy(100), which aims 20 s past the current position and locks out vertical
            // handling.
            if (Math.abs(moveXDistance) > 20 && horizontalScrollEnabled) {
                seekBy(moveXDistance);
                verticalScrollEnabled = false;
            } else if (Math.abs(moveYDistance) > 20 && verticalScrollEnabled) {
                horizontalScrollEnabled = false;
                // Only the outer thirds react: the right third sets the volume and the left third
                // the brightness. The fraction is of screen height, so dragging up a quarter of
                // the screen passes 0.25.
                if (mOldX > windowWidth * 2.0 / 3.0) {// 右边滑动
                    adjustVolume((mOldY - y) / windowHeight);
                } else if (mOldX < windowWidth / 3.0) {// 左边滑动
                    adjustBrightness((mOldY - y) / windowHeight);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning false leaves the tap unconsumed. Since none of the listener's handlers
            // return true on finger up, ACTION_UP can fall through to endGesture in onTouchEvent.
            if (videoView != null) {
                videoView.showController();
            }
            return false;// 不消耗事件，继续传递
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes the event, onTouchEvent returns at once and skips the
        // ACTION_UP handling below.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resets per-gesture state on finger up and applies any pending seek. MSG_HIDE_OVERLAY on hideHandler
     * is re-queued for 1 s later, replacing an earlier one. Any exception, for example from a
     * controller not created yet, is swallowed.
     */
    private void endGesture() {
        try {
            startVolume = -1;
            startBrightness = -1f;
            horizontalScrollEnabled = true;
            verticalScrollEnabled = true;
            hideHandler.removeMessages(MSG_HIDE_OVERLAY);
            hideHandler.sendEmptyMessageDelayed(MSG_HIDE_OVERLAY, 1000);
            slideProgressText.setVisibility(View.GONE);
            // Only a pending position (0 or more) is applied. It is then cleared so the next
            // gesture starts with none.
            if (seekPosition >= 0) {
                mediaController.getMediaPlayer().seekTo(seekPosition);
                seekPosition = -1;
            }
        } catch (Exception e) {
        }
    }

    // 调节音量
    private void adjustVolume(float f) {
        try {
            soundLayout.setVisibility(View.VISIBLE);
            if (startVolume == -1) {
                startVolume = systemAudioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                if (startVolume < 0)
                    startVolume = 0;
            }
            int index = (int) (maxVolume * f) + startVolume;
            if (index > maxVolume)
                index = maxVolume;
            else if (index < 0)
                index = 0;
            systemAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
                    0);
            // The volume is read back through audioManager, set in setupVolumeBar, so the bar and
            // the mute icon show the value actually applied.
            index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            soundSeekBar.setProgress(index);
            if (index == 0) {
                volumeIcon.setImageResource(R.drawable.play_volume_mute);
            } else {
                volumeIcon.setImageResource(R.drawable.play_volume);
            }
        } catch (Exception e) {
        }
    }

    /**
     * f is added straight to the brightness baseline. For example, a start of 0.5 and f = 0.3 give
     * 0.8, which sets the bar to 160 of 200.
     */
    private void adjustBrightness(float f) {
        try {
            lightLayout.setVisibility(View.VISIBLE);
            if (startBrightness < 0) {
                startBrightness = getWindow().getAttributes().screenBrightness;
                // A window brightness of zero or below, such as the negative "no override" value,
                // falls back to a 0.5 baseline.
                if (startBrightness <= 0.0f)
                    startBrightness = 0.5f;
                if (startBrightness < 0.01f)
                    startBrightness = 0.01f;
            }
            WindowManager.LayoutParams attributesLayoutParams = getWindow()
                    .getAttributes();
            // The result is kept between 0.01 and 1.0, so a drag never makes the window fully
            // dark.
            attributesLayoutParams.screenBrightness = startBrightness + f;
            if (attributesLayoutParams.screenBrightness > 1.0f)
                attributesLayoutParams.screenBrightness = 1.0f;
            else if (attributesLayoutParams.screenBrightness < 0.01f)
                attributesLayoutParams.screenBrightness = 0.01f;
            lightSeekBar.setProgress((int) (200 * attributesLayoutParams.screenBrightness));
            getWindow().setAttributes(attributesLayoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * xL is the total horizontal drag in pixels since the down event. The target is the current
     * position plus 200 ms per pixel, clamped to 0..duration. For example, at 60 000 ms with xL =
     * 50 the target is 70 000 ms. The label is refreshed only when the target lies strictly inside
     * that range. When the target is clamped, the label keeps its earlier text.
     */
    private void seekBy(int xL) {
        try {
            slideProgressText.setVisibility(View.VISIBLE);
            long pos = mediaController.getCurrentPosition();
            duration = mediaController.getDuration();
            seekPosition = pos + SEEK_STEP * xL;// 快进插值
            if (seekPosition < 0)
                seekPosition = 0;
            else if (seekPosition > duration)
                seekPosition = duration;
            else
                slideProgressText.setText(StringUtils.generateTime(seekPosition) + "/"
                        + StringUtils.generateTime(duration));
        } catch (Exception e) {
        }
    }

    /**
     * Sets the static fields before starting the activity, because the intent carries only "path".
     * offlineMode is forced off, so onCreate fetches sources unless the path itself is local.
     */
    public static void launchPlayer(Context context, String path, VideoDetail detail, boolean skipHistory) {
        Intent intent = new Intent(context, VideoViewBuffer1.class);
        videoDetail = detail;
        intent.putExtra("path", path);
        VideoViewBuffer1.skipHistory = skipHistory;
        offlineMode = false;
        context.startActivity(intent);
    }

    /**
     * offlineMode takes the value of skipHistory. So with true the path plays directly and history
     * is ignored, and with false onCreate decides from the path.
     */
    public static void launchOfflinePlayer(Context context, String path, VideoDetail videoDetail1, boolean skipHistory) {
        Intent intent = new Intent(context, VideoViewBuffer1.class);
        videoDetail = videoDetail1;
        intent.putExtra("path", path);
        VideoViewBuffer1.skipHistory = skipHistory;
        offlineMode = skipHistory;
        context.startActivity(intent);

    }

    /**
     * Every info event hides the pause text and returns true. On buffering start, message 1 is
     * queued after sDefaultTimeout and message 2 after 100 ms, and playback is paused if running.
     * On buffering end both messages are removed and playback restarts.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        onPauseText.setVisibility(View.GONE);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                handler.sendEmptyMessageDelayed(1, sDefaultTimeout);
                handler.sendEmptyMessageDelayed(2, 100);
                progressLayout.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    downloadRateText.setText("");
                    loadRateText.setText("");
                    downloadRateText.setVisibility(View.VISIBLE);
                    loadRateText.setVisibility(View.VISIBLE);
                    onPauseLayout.setVisibility(View.GONE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                handler.removeMessages(1);
                handler.removeMessages(2);
                videoView.setBufferPercentage(0);
                videoView.start();
                progressLayout.setVisibility(View.GONE);
                onPauseLayout.setVisibility(View.GONE);
                downloadRateText.setVisibility(View.GONE);
                loadRateText.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    /**
     * Receives messages 1 and 2 from onInfo. onCreate also hands it to OrientationListener for
     * MSG_ORIENTATION.
     */
    private Handler handler = new PlayerMessageHandler(this);

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {

    }

    /**
     * One callback for every request, sent to a branch by request code. Playback branches either
     * call playUrl or chain a second request whose code has its own branch. Download branches end
     * in saveDownload. Failures upload an error log when videoDetail is set, show a toast, and
     * hide the progress overlay or close the dialog.
     */
    @Override
    public void onRequestSuccess(int reqType, int statusCode, Header[] headers, String response) {
        Logger.log(Logger.LogLevel.INFO, response);
        if (reqType == 1001 || reqType == 1003 || reqType == 1004 || reqType == 1005
                || reqType == 1006 || reqType == 10010) {
            // A response without "error" is played from its first play URL. One with "error" goes
            // to fallbackFetch, which sends a new request only for web types 2 and 7.
            if (JsonUtils.getString(response, "error") == null) {
                parseDefinitions(response);
                // parseDefinitions runs first, so selectDefinition sees the definition list of
                // this response.
                playUrl(PlayUtils.getPlayUrl(1, response));
                selectDefinition();
            } else {
                fallbackFetch(videoDetail.getCurrentVideoSource(),
                        videoDetail.getCurrentSource());
            }
        } else if (reqType == 10 || reqType == 3
                || reqType == 4 || reqType == 5
                || reqType == 8 || reqType == 1) {
            // Answers to fetchSourceUrl for web types 1, 3, 4, 5, 8 and 10. TYPE "DIRECT" plays
            // right away. Otherwise the URL in "C" is requested as 2003, and that branch plays
            // data.m3u.
            String webType = JsonUtils.getString(response, "TYPE");
            if (JsonUtils.getString(response, "error") == null) {
                parseDefinitions(response);
                if ("DIRECT".equals(webType)) {
                    playUrl(PlayUtils.getPlayUrl(1, response));
                    selectDefinition();
                } else {
                    String url = JsonUtils.getString(response, "C");
                    if (url != null) {
                        getAsyncHttpControl().request(2003,
                                url, "");
                    } else {
                        if (videoDetail != null)
                            uploadErrorLog(
                                    videoDetail.getCurrentVideoSource() == null ? ""
                                            : videoDetail
                                            .getCurrentVideoSource()
                                            .getEid(),
                                    videoDetail.getVid(),
                                    videoDetail.getCurrentSource() == null ? ""
                                            : videoDetail
                                            .getCurrentSource().getPname());
                        ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (videoDetail != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource() == null ? ""
                                    : videoDetail.getCurrentVideoSource()
                                    .getEid(),
                            videoDetail.getVid(),
                            videoDetail.getCurrentSource() == null ? ""
                                    : videoDetail.getCurrentSource().getPname());
                ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                progressLayout.setVisibility(View.GONE);
            }
        } else if (reqType == 2) {
            playUrl(PlayUtils.getPlayUrl(2, response));
        } else if (reqType == 6) {
            parseDefinitions(response);
            String str = JsonUtils.getString(response, "V");
            if (!StringUtils.isEmpty(str)) {
                JSONArray jsonArrays = JSONArray.parseArray(str);
                String url = JsonUtils.getString(jsonArrays.get(0).toString(), "C");
                if (url != null) {
                    getAsyncHttpControl().request(2006,
                            url, "");
                } else {
                    if (videoDetail != null)
                        uploadErrorLog(
                                videoDetail.getCurrentVideoSource() == null ? ""
                                        : videoDetail.getCurrentVideoSource()
                                        .getEid(),
                                videoDetail.getVid(),
                                videoDetail.getCurrentSource() == null ? ""
                                        : videoDetail.getCurrentSource()
                                        .getPname());
                    ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                    progressLayout.setVisibility(View.GONE);
                }
            } else {
                if (videoDetail != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource() == null ? ""
                                    : videoDetail.getCurrentVideoSource()
                                    .getEid(),
                            videoDetail.getVid(),
                            videoDetail.getCurrentSource() == null ? ""
                                    : videoDetail.getCurrentSource().getPname());
                ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                progressLayout.setVisibility(View.GONE);
            }
        } else if (reqType == 7) {
            playUrl(PlayUtils.getPlayUrl(7, response));
        } else if (reqType == 0) {
            // Answer to requestSourceList. The loop resets vs to null on each mismatch, so it is
            // non-null only when the current video source's eid is still in the new list. In that
            // case the entry is kept, otherwise the first entry is used. An empty or missing list
            // closes the activity.
            List<VideoSource> list = JsonUtils.parseArray(
                    JsonUtils.getString(response, "source_list"), VideoSource.class);
            if (list != null && list.size() > 0) {
                videoDetail.setVideoSources(list);
                VideoSource vs = null;
                for (int i = 0; i < list.size(); i++) {
                    vs = list.get(i);
                    if (videoDetail.getCurrentVideoSource() != null
                            && vs.getEid().equals(
                            videoDetail.getCurrentVideoSource().getEid())) {
                        break;
                    } else {
                        vs = null;
                    }
                }
                if (vs != null) {
                    videoDetail.setCurrentVideoSource(vs);
                    requestSources(vs.getEid());
                } else {
                    videoDetail.setCurrentVideoSource(list.get(0));
                    requestSources(list.get(0).getEid());
                }
                markSelectedSource();
                VideoPlaySourceAdapter videoPlayAdapter = new VideoPlaySourceAdapter(
                        this, videoDetail.getVideoSources());
                playSourceList.setAdapter(videoPlayAdapter);
                episodeList.setSelection(index);
            } else {
                ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                finish();
            }

        } else if (reqType == REQUEST_SOURCES) {
            // The current Source is matched by orderid. With no current source the first one is
            // taken. Offline mode takes no URL, because the local path is already playing.
            List<Source> list = JsonUtils.parseArray(
                    JsonUtils.getString(response, "sources"), Source.class);
            if (list != null && list.size() > 0) {
                videoDetail.setSources(list);
                boolean isSpExist = false;
                if (videoDetail.getCurrentSource() != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Source source = list.get(i);
                        if (source.getOrderid().equals(
                                videoDetail.getCurrentSource().getOrderid())) {
                            videoDetail.setCurrentSource(source);
                            isSpExist = true;
                            break;
                        }
                    }
                } else {
                    videoDetail.setCurrentSource(list.get(0));
                    isSpExist = true;
                }
                if (isSpExist) {
                    if (!offlineMode) {
                        fetchSourceUrl(videoDetail.getCurrentVideoSource(),
                                videoDetail.getCurrentSource());
                    }
                } else {
                    if (videoDetail != null)
                        uploadErrorLog(
                                videoDetail.getCurrentVideoSource() == null ? ""
                                        : videoDetail.getCurrentVideoSource()
                                        .getEid(),
                                videoDetail.getVid(),
                                videoDetail.getCurrentSource() == null ? ""
                                        : videoDetail.getCurrentSource()
                                        .getPname());
                    // When no orderid matched, the current source is still the previous one, so
                    // its pname is the one named in this toast.
                    ToastUtil.show(currentSourceName + "暂不支持播放"
                                    + videoDetail.getCurrentSource().getPname(),
                            ToastUtil.ToastType.OK);
                    if (fallbackVideoSource != null) {
                        videoDetail.setCurrentVideoSource(fallbackVideoSource);
                        markSelectedSource();
                        currentSourceName = mediaController.setVideoSourceName();
                    }
                }
                // The episode adapter is rebuilt whether or not a source matched.
                VideoListJJAdapter videoListJJAdapter = new VideoListJJAdapter(
                        this, videoDetail);
                episodeList.setAdapter(videoListJJAdapter);
                episodeList.setSelection(index);
            } else {
                if (videoDetail != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource() == null ? ""
                                    : videoDetail.getCurrentVideoSource()
                                    .getEid(),
                            videoDetail.getVid(),
                            videoDetail.getCurrentSource() == null ? ""
                                    : videoDetail.getCurrentSource().getPname());
                ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                finish();
            }
        } else if (reqType == 2003) {
            String data = JsonUtils.getString(response, "data");
            String m3u = JsonUtils.getString(data, "m3u");
            if (!StringUtils.isEmpty(m3u)) {
                playUrl(m3u);
                selectDefinition();
            } else {
                if (videoDetail != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource() == null ? ""
                                    : videoDetail.getCurrentVideoSource()
                                    .getEid(),
                            videoDetail.getVid(),
                            videoDetail.getCurrentSource() == null ? ""
                                    : videoDetail.getCurrentSource().getPname());
                ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                progressLayout.setVisibility(View.GONE);
            }
        } else if (reqType == 2006) {
            String location = JsonUtils.getString(response, "location");
            if (!StringUtils.isEmpty(location)) {
                playUrl(location);
                selectDefinition();
            } else {
                if (videoDetail != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource() == null ? ""
                                    : videoDetail.getCurrentVideoSource()
                                    .getEid(),
                            videoDetail.getVid(),
                            videoDetail.getCurrentSource() == null ? ""
                                    : videoDetail.getCurrentSource().getPname());
                ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                progressLayout.setVisibility(View.GONE);
            }
        } else if (reqType == REQUEST_ERROR_LOG) {
            Logger.error("上传结果=====" + response);
        } else if (reqType == 1008) {
            // A non-empty "description" is shown to the user and closes the player. Otherwise "C"
            // is requested as REQUEST_SIGNED_URL and the delimiters and base URL are read. A
            // missing field or bad Base64 falls into the catch and closes the player with a
            // generic error.
            String msg = JsonUtils.getString(response, "description");
            if (msg != null && !msg.equals("")) {
                ToastUtil.show(msg, ToastUtil.ToastType.OK);
                finish();
            } else {
                try {
                    getAsyncHttpControl().request(REQUEST_SIGNED_URL,
                            JsonUtils.getString(response, "C"), "");
                    tokenStart = new String(Base64.decode(JsonUtils.getString(response, "ts"), Base64.DEFAULT));
                    tokenEnd = new String(Base64.decode(JsonUtils.getString(response, "te"), Base64.DEFAULT));
                    JSONArray jsonArray = JSONArray.parseArray(JsonUtils.getString(response, "V"));
                    baseUrl = JsonUtils.getString(jsonArray.get(0).toString(), "U");
                    parseDefinitions(response);
                } catch (Exception e) {
                    ToastUtil.show(getResources().getString(R.string.VideoView_error_text_unknown), ToastUtil.ToastType.OK);
                    finish();
                }
            }
        } else if (reqType == REQUEST_SIGNED_URL) {
            // findBetween returns the match with both delimiters included, and the substring
            // strips them. Example: delimiters "<h>" and "</h>" with a response "..<h>cdn1</h>.."
            // give "cdn1", which replaces the fixed host in baseUrl. With no match, "" comes back,
            // the substring throws, and the user is told the source cannot play.
            if (response != null && !response.equals("")) {
                try {
                    String c = findBetween(response, tokenStart, tokenEnd);
                    String url = c.substring(tokenStart.length(),
                            c.length() - tokenEnd.length());
                    playUrl(baseUrl.replace("v.pptv.com", url.trim()));
                    selectDefinition();
                } catch (Exception e) {
                    ToastUtil.show("该视频源无法播放,请切换其它视频来源", ToastUtil.ToastType.OK);
                    progressLayout.setVisibility(View.GONE);
                }
            }
        } else if (reqType == REQUEST_DOWNLOAD_TYPE_1) {
            // Download answer for web type 1. Direct URLs are saved. Otherwise "C" is requested
            // with code 2003, so its answer is handled by the 2003 branch above.
            String startType = JsonUtils.getString(response, "TYPE");
            if ("DIRECT".equals(startType)) {
                saveDownload(PlayUtils.getPlayUrl(1, response), videoDetail.getCurrentSource(),
                        videoDetail.getCurrentVideoSource());
            } else {
                String url = JsonUtils.getString(response, "C");
                if (url != null) {
                    getAsyncHttpControl().request(2003, url, "");
                } else {
                    if (videoDetail != null
                            && videoDetail.getCurrentVideoSource() != null
                            && videoDetail.getCurrentSource() != null)
                        uploadErrorLog(
                                videoDetail.getCurrentVideoSource() == null ? ""
                                        : videoDetail.getCurrentVideoSource()
                                        .getEid(),
                                videoDetail.getVid(),
                                videoDetail.getCurrentSource() == null ? ""
                                        : videoDetail.getCurrentSource()
                                        .getPname());
                    ToastUtil.show(R.string.source_from_cannot_download,
                            ToastUtil.ToastType.OK);
                    ProgressDialog.cancle(false);
                }
            }

        } else if (reqType == REQUEST_DOWNLOAD_TYPE_2) {
            saveDownload(PlayUtils.getPlayUrl(2, response), videoDetail.getCurrentSource(),
                    videoDetail.getCurrentVideoSource());

        } else if (reqType == REQUEST_DOWNLOAD_TYPE_3) {

            // Download answer for web type 3. Unlike type 1, "C" is posted with videoUrl as body
            // under REQUEST_DOWNLOAD_M3U, and that branch saves data.m3u.
            String startType = JsonUtils.getString(response, "TYPE");
            if ("DIRECT".equals(startType)) {
                saveDownload(PlayUtils.getPlayUrl(1, response), videoDetail.getCurrentSource(),
                        videoDetail.getCurrentVideoSource());
            } else {
                String url = JsonUtils.getString(response, "C");
                if (url != null) {
                    getAsyncHttpControl().postWithVersion(REQUEST_DOWNLOAD_M3U, url,
                            videoUrl);
                } else {
                    if (videoDetail != null
                            && videoDetail.getCurrentVideoSource() != null
                            && videoDetail.getCurrentSource() != null)
                        uploadErrorLog(
                                videoDetail.getCurrentVideoSource() == null ? ""
                                        : videoDetail.getCurrentVideoSource()
                                        .getEid(),
                                videoDetail.getVid(),
                                videoDetail.getCurrentSource() == null ? ""
                                        : videoDetail.getCurrentSource()
                                        .getPname());
                    ToastUtil.show(R.string.source_from_cannot_download,
                            ToastUtil.ToastType.OK);
                    ProgressDialog.cancle(false);
                }
            }

        } else if (reqType == REQUEST_DOWNLOAD_M3U) {
            String data = JsonUtils.getString(response, "data");
            String m3u = JsonUtils.getString(data, "m3u");
            if (!StringUtils.isEmpty(m3u)) {
                saveDownload(m3u, videoDetail.getCurrentSource(),
                        videoDetail.getCurrentVideoSource());
            } else {
                if (videoDetail != null
                        && videoDetail.getCurrentVideoSource() != null
                        && videoDetail.getCurrentSource() != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource().getEid(),
                            videoDetail.getVid(), videoDetail
                                    .getCurrentSource().getPname());
                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                ProgressDialog.cancle(false);
            }

        } else if (reqType == REQUEST_DOWNLOAD_TYPE_6) {
            // Download answer for web type 6. The "C" of the first "V" element is requested as
            // REQUEST_DOWNLOAD_LOCATION, and that branch saves "location".
            String obj = JsonUtils.getString(response, "V");
            if (!StringUtils.isEmpty(obj)) {
                JSONArray jsonArray = JSONArray.parseArray(obj);
                String url = JsonUtils.getString(jsonArray.get(0).toString(), "C");
                if (url != null) {
                    getAsyncHttpControl().request(REQUEST_DOWNLOAD_LOCATION, url, "");
                } else {
                    if (videoDetail != null
                            && videoDetail.getCurrentVideoSource() != null
                            && videoDetail.getCurrentSource() != null)
                        uploadErrorLog(
                                videoDetail.getCurrentVideoSource().getEid(),
                                videoDetail.getVid(), videoDetail
                                        .getCurrentSource().getPname());
                    ToastUtil.show(R.string.source_from_cannot_download,
                            ToastUtil.ToastType.OK);
                    ProgressDialog.cancle(false);
                }
            } else {
                if (videoDetail != null
                        && videoDetail.getCurrentVideoSource() != null
                        && videoDetail.getCurrentSource() != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource().getEid(),
                            videoDetail.getVid(), videoDetail
                                    .getCurrentSource().getPname());
                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                ProgressDialog.cancle(false);
            }

        } else if (reqType == REQUEST_DOWNLOAD_LOCATION) {
            String location = JsonUtils.getString(response, "location");
            if (!StringUtils.isEmpty(location)) {
                saveDownload(location, videoDetail.getCurrentSource(),
                        videoDetail.getCurrentVideoSource());
            } else {
                if (videoDetail != null
                        && videoDetail.getCurrentVideoSource() != null
                        && videoDetail.getCurrentSource() != null)
                    uploadErrorLog(
                            videoDetail.getCurrentVideoSource().getEid(),
                            videoDetail.getVid(), videoDetail
                                    .getCurrentSource().getPname());
                ToastUtil.show(R.string.source_from_cannot_download, ToastUtil.ToastType.OK);
                ProgressDialog.cancle(false);
            }

        } else if (reqType == REQUEST_DOWNLOAD_TYPE_7) {
            saveDownload(PlayUtils.getPlayUrl(7, response), videoDetail.getCurrentSource(),
                    videoDetail.getCurrentVideoSource());
        }
    }

    /**
     * Returns the first match including both delimiters, or "" when nothing matches or the pattern
     * is invalid. The reluctant .*? stops at the first closing tag, and DOTALL lets the match span
     * lines. For example, "a<x>1</x><x>2</x>" with "<x>" and "</x>" gives "<x>1</x>".
     */
    public String findBetween(String s, String openTag, String closeTag) {
        try {
            Pattern p = Pattern.compile(openTag + ".*?" + closeTag,
                    Pattern.DOTALL);
            Matcher m = p.matcher(s);
            if (m.find())
                return m.group();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Failed requests are ignored: no toast is shown and the progress overlay stays as it was.
     */
    @Override
    public void onRequestFailure(int statusCode, int errorCode, Header[] headers, String response) {

    }

    /**
     * Pauses playback and stores its position in SettingsStore, so onResume or a later playUrl can
     * resume there. The accelerometer listener is removed while the activity is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            new SettingsStore().setCurrentPos(videoView.getCurrentPosition());
        }
        if (sensorManager != null && orientationListener != null) {
            sensorManager.unregisterListener(orientationListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    /**
     * Registers the accelerometer again and restarts paused playback. Here savedPosition wins over
     * the stored position, while playUrl checks them the other way round.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null && orientationListener != null) {
            sensorManager.registerListener(orientationListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
            long currentPos = new SettingsStore().getCurrentPos();
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            } else if (currentPos > 0) {
                videoView.seekTo(currentPos);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.error("onRestart");
    }

    /**
     * Sets up the window, the gesture detector and the sensors, then lays out the views. Online
     * playback starts the source-list chain, while offline playback starts in initView. Any
     * exception after the library check is swallowed and leaves the activity as far as it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process is recreated the static fields start empty, so the detail and position
        // come back from the bundle written by onSaveInstanceState.
        if (savedInstanceState != null) {
            videoDetail = (VideoDetail) savedInstanceState.getSerializable("detail");
            savedPosition = savedInstanceState.getLong("position");
        }
        mGestureDetector = new GestureDetector(this, new GestureListener());
        systemAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = systemAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Full-screen and keep-screen-on flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener posts MSG_ORIENTATION on handler for each accelerometer event.
        orientationListener = new OrientationListener(handler);
        sensorManager.registerListener(orientationListener, sensor,
                SensorManager.SENSOR_DELAY_UI);
        try {
            // If the Vitamio libraries are not ready, returns before any layout is set.
            if (!LibsChecker.checkVitamioLibs(this))
                return;
            setContentView(R.layout.videobuffer);
            setTitlePanelVisible(false);
            path = this.getIntent().getStringExtra("path");
            Logger.error("path======" + path);
            if (!path.contains("boba/Video") && !offlineMode) {
                if (path != null && !path.equals("")) {
                    // For online paths, the text after the first '=' becomes the source label. For
                    // example, "play?from=siteA" shows siteA, and "a=b=c" shows b.
                    String[] ss = path.split("=");
                    if (ss != null && ss.length > 1) {
                        if (sourceFromText == null)
                            sourceFromText = (TextView) this
                                    .findViewById(R.id.source_from);
                        sourceFromText.setText("来源:" + ss[1]);

                    }
                }
            } else {
                // Paths containing "boba/Video" count as local files even when launched online.
                // webUrl takes the path, so playUrl shows it as the source label.
                offlineMode = true;
                webUrl = path;
            }
            initView();
            progressLayout.setVisibility(View.VISIBLE);
            // Online playback always fetches the source list; a position stored by onPause is
            // restored once playUrl runs.
            if (!offlineMode) {
                requestSourceList();
            }
        } catch (Exception ex) {

        }

    }

    @Override
    protected void setupViews() {

    }

    /**
     * Sends request code 0 with a JSON body built by concatenation, the vid unquoted. Does nothing
     * while videoDetail is null.
     */
    public void requestSourceList() {
        if (videoDetail != null) {
            RequestParams para = new RequestParams("data", "{\"vid\":" + videoDetail.getVid() + "}");
            getAsyncHttpControl().request(0, "http://api.example/index.php/detail/getsourcelist?", HttpMethod.POST, para);
        }
    }

    /**
     * The eid goes into the JSON body unquoted. The answer arrives as REQUEST_SOURCES.
     */
    public void requestSources(String eid) {
        RequestParams para = new RequestParams("data", "{\"eid\":" + eid + "}");
        getAsyncHttpControl().request(REQUEST_SOURCES, "http://api.example/index.php/detail/getsources", HttpMethod.POST, para);
    }

    /**
     * The values are inserted as they are: eid and vid unquoted, pname in quotes.
     */
    public void uploadErrorLog(String eId, String vId, String pName) {
        RequestParams para = new RequestParams("data", "{\"eid\":" + eId
                + ",\"vid\":" + vId + ",\"pname\":\"" + pName + "\"}");
        getAsyncHttpControl().request(REQUEST_ERROR_LOG, "http://api.example/index.php/log/addError", HttpMethod.POST, para);
    }

    /**
     * Finds the views and builds the three popup lists (sources, definitions, episodes) with their
     * click handlers. videoDetail must be set, since it is read directly. The source list gets an
     * adapter only if video sources are already known, otherwise the code 0 answer installs it
     * later. In offline mode playback starts here.
     */
    private void initView() {
        videoView = (VideoView) this.findViewById(R.id.buffer);
        progressLayout = (LinearLayout) this
                .findViewById(R.id.progress_layout);
        soundLayout = (LinearLayout) this.findViewById(R.id.sound_ll);
        makeLayout = (LinearLayout) this.findViewById(R.id.make_ll);
        lightSeekBar = (VerticalSeekBar) this.findViewById(R.id.light_seekbar);
        soundSeekBar = (VerticalSeekBar) this.findViewById(R.id.sound_seekbar);

        downloadRateText = (TextView) this.findViewById(R.id.download_rate);
        loadRateText = (TextView) this.findViewById(R.id.load_rate);
        loadingText = (TextView) this.findViewById(R.id.video_lodding_text);
        sourceFromText = (TextView) this.findViewById(R.id.source_from);
        onPauseLayout = (LinearLayout) this.findViewById(R.id.onpause_ll);
        lightLayout = (LinearLayout) this.findViewById(R.id.light_ll);
        onPauseText = (TextView) this.findViewById(R.id.onpause_view);
        slideProgressText = (TextView) this.findViewById(R.id.slide_progress);
        volumeIcon = (ImageView) this.findViewById(R.id.volume_bg);

        setupMakeLayout();

        sourceActionWidget = new ActionWidget(this,
                R.layout.action_view_from_video_source);
        sourceWidgetView = sourceActionWidget
                .getContentView();
        sourceWidgetView.setOnClickListener(new DismissVisibleDialogListener(this));
        playSourceList = (ListView) sourceWidgetView
                .findViewById(R.id.video_juji_listview);
        ViewGroup.LayoutParams lp1 = playSourceList.getLayoutParams();
        // Fixed popup widths: 145 dp for the source and definition lists, 120 dp for the episode
        // list.
        lp1.width = AppVersion.dpToPx(145);
        playSourceList.setLayoutParams(lp1);
        if (videoDetail.getVideoSources() != null) {
            VideoPlaySourceAdapter adapter = new VideoPlaySourceAdapter(this,
                    videoDetail.getVideoSources());
            playSourceList.setAdapter(adapter);
        }
        setupDefinitionWidget();
        setupEpisodeList();
        bindSourceClick();
        setupBrightnessBar();
        setupVolumeBar();
        if (offlineMode)
            playUrl(path);
        onPauseText.setOnClickListener(new HideControlsStartListener(this));
    }

    /**
     * Rejects an empty URL or one shorter than 5 characters with an error toast and closes the
     * activity. Each call builds a new MediaController bound to videoDetail. The resume point is
     * the history record for this vid and source name unless skipHistory is set, then a nonzero
     * stored position, then savedPosition.
     */
    public void playUrl(String url) {
        if (!StringUtils.isEmpty(url) && url.length() >= 5) {
            uri = Uri.parse(url);
            videoView.setVideoURI(uri);
            mediaController = new MediaController(this, videoDetail);
            videoView.setMediaController(mediaController);
            mediaController.setHideTopButton(offlineMode);
            bindCompletion();
            videoView.requestFocus();
            videoView.setOnInfoListener(this);
            if (offlineMode && mediaController.mDownloadButton != null) {
                mediaController.mDownloadButton.setVisibility(View.GONE);
            }

            // Web types 2, 3, 4, 13 and 14 add the source name to the title and show the backward
            // and forward buttons. All others show the plain name.
            int vType = pareStringToInt(videoDetail.getVType());
            if (MediaController.video_from_view != null) {
                if (webUrl != null && !webUrl.equals("")) {
                    mediaController.setSourceFrom(webUrl);
                    MediaController.video_from_view.setVisibility(View.VISIBLE);
                    Logger.error("来源====" + webUrl);
                    MediaController.video_from_view.setText("来源:" + webUrl);
                } else {
                    MediaController.video_from_view.setVisibility(View.GONE);
                }
            }

            if (vType == 2 || vType == 3 || vType == 4 || vType == 13 || vType == 14) {
                mediaController.setVideoName(videoDetail.getName() + " （"
                        + videoDetail.getCurrentSource().getPname() + "）");
                if (mediaController.mBackwardButton != null) {
                    mediaController.mBackwardButton.setVisibility(View.VISIBLE);
                    mediaController.mForwardButton.setVisibility(View.VISIBLE);
                }
            } else {
                mediaController.setVideoName(videoDetail.getName());
            }

            // Any failure in the history lookup, such as no current source, counts as no history.
            PlayVideoHistroy video = null;
            try {
                PlayHistoryDao dao = PlayHistoryDao.getInstance(this);
                video = dao.getByVidAndOrder(videoDetail.getVid(),
                        videoDetail.getCurrentSource().getPname());
            } catch (Exception e) {
                video = null;
            }

            if (video != null && !skipHistory) {
                videoView.seekTo(Long.parseLong(video.getCurrent()));
            } else {
                long currentPos = new SettingsStore().getCurrentPos();
                if (currentPos != 0) {
                    videoView.seekTo(currentPos);
                } else if (savedPosition > 0) {
                    videoView.seekTo(savedPosition);
                }

            }
            videoView.setOnBufferingUpdateListener(this);
            videoView.setOnPreparedListener(new PlaybackSpeedListener(this));
            videoView.setOnVideoViewClickListener(new VideoClickListener(this));
            mediaController.setOnClickMenuBtnListener(new MediaMenuClickListener(this));
        } else {
            ToastUtil.show(R.string.play_video_error,
                    ToastUtil.ToastType.ERROR);
            finish();
        }

    }

    /**
     * Web types 1 to 6, 8 and 10 GET papiurl with the web type as request code, and 7 posts to it;
     * other types do nothing. webUrl is set first, so openInBrowser and the source label use this
     * source's page.
     */
    public void fetchSourceUrl(VideoSource source, final Source source1) {
        if (videoDetail.getCurrentDefinition() != null) {
            videoDetail.getCurrentDefinition().getdUrlAdd();
        } else {
            if (videoDetail.getmDefinition() != null)
                videoDetail.getmDefinition().get(definitionIndex).getdUrlAdd();
        }
        // An unset web type or "null" parses to 0, which matches no case, so no request is sent.
        int startType = pareStringToInt(source.getWebType());
        Logger.error("webType===" + startType);
        webUrl = source1.getPdataurl();
        switch (startType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
                getAsyncHttpControl().request(startType, source1.getPapiurl(),
                        HttpMethod.GET, new RequestParams());
                break;
            case 7:
                getAsyncHttpControl().request(7, source1.getPapiurl(), "");
                break;
        }

    }

    /**
     * Called when a playback response carries "error". Web types 2 and 7 send their request again
     * under codes 2 and 7. Types 1, 3, 4, 5, 8 and 10 only log the page URL, and others do
     * nothing.
     */
    public void fallbackFetch(VideoSource source, final Source source1) {
        int startType = pareStringToInt(source.getWebType());
        Logger.error("webType===" + startType);
        webUrl = source1.getPdataurl();
        if (videoDetail.getmDefinition() != null)
            videoDetail.getmDefinition().get(definitionIndex).getdUrlAdd();
        switch (startType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 8:
            case 10:
                Logger.error("视频地址==" + source1.getPdataurl());
                break;
            case 7:
                getAsyncHttpControl().request(7, source1.getPapiurl(), "");
                break;
            case 2:
                getAsyncHttpControl().request(2, source1.getPapiurl(),
                        HttpMethod.GET, new RequestParams());
                break;
            default:

                break;
        }

    }

    public void bindSourceClick() {
        playSourceList.setOnItemClickListener(new VideoSourceItemClickListener(this));
    }

    /**
     * Runs the base finish first, then saves history with the current position and the duration
     * (negative becomes 0). It stops playback and sets the stored position to 0, so the next video
     * does not resume at this one's position.
     */
    @Override
    public void finish() {
        super.finish();
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
        if (handler != null && handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (videoView != null) {
            PlayUtils.saveHistory(videoDetail, videoView.getCurrentPosition(),
                    videoView.getDuration() > 0 ? videoView.getDuration() : 0);
            videoView.stopPlayback();
            new SettingsStore().setCurrentPos(0);
        }
    }


    public void bindCompletion() {
        videoView.setOnCompletionListener(new PlayCompletionListener(this));
    }

    /**
     * The bar's range is 0..maximum stream volume, so each step of progress is one volume index,
     * the same scale adjustVolume writes.
     */
    public void setupVolumeBar() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar.setMax(maxVolume);
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar.setProgress(currentVolume);
        soundSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
    }

    /**
     * Progress is the system brightness setting scaled from 0..255 to the bar's 0..200, with 255
     * used when the setting is absent.
     */
    public void setupBrightnessBar() {
        int brightness = android.provider.Settings.System.getInt(
                getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 0xff);
        // Integer scaling: a setting of 128 gives 128 * 200 / 255 = 100.
        lightSeekBar.setProgress(brightness * 200 / 255);
        lightSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    /**
     * Returns the index of the first source whose pname equals the given one. It returns 0 when
     * nothing matches or there are no sources, so that case looks the same as a match at 0.
     */
    public int findSourceIndex(Source source) {
        int index = 0;
        if (videoDetail != null && videoDetail.getSources() != null
                && videoDetail.getSources().size() > 0) {
            for (int i = 0; i < videoDetail.getSources().size(); i++) {
                Source s = videoDetail.getSources().get(i);
                if (s.getPname().equals(source.getPname()))
                    return i;
            }
        }
        return index;
    }

    /**
     * Builds the episode popup. It gets an adapter only when sources are already known, and
     * REQUEST_SOURCES installs one later otherwise.
     */
    private void setupEpisodeList() {
        episodeActionWidget = new ActionWidget(this,
                R.layout.action_view_from_video_source);
        episodeWidgetView = episodeActionWidget.getContentView();
        episodeWidgetView.setOnClickListener(new DismissListListener(this));
        episodeList = (ListView) episodeWidgetView
                .findViewById(R.id.video_juji_listview);
        ViewGroup.LayoutParams lp1 = episodeList.getLayoutParams();
        lp1.width = AppVersion.dpToPx(120);
        episodeList.setLayoutParams(lp1);
        if (videoDetail.getSources() != null) {
            VideoListJJAdapter listJJAdapter1 = new VideoListJJAdapter(this,
                    videoDetail);
            episodeList.setAdapter(listJJAdapter1);
        }
        index = findSourceIndex(videoDetail.getCurrentSource());
        episodeList.setSelection(index);
        episodeList.setOnItemClickListener(new EpisodeItemClickListener(this));
    }

    public void setupMakeLayout() {
        // The guide overlay appears only on the first play ever, because the flag is cleared as
        // soon as it is shown.
        if (new SettingsStore().isFirstPlay()) {
            makeLayout.setVisibility(View.VISIBLE);
            new SettingsStore().setFirstPlay(false);
        } else {
            makeLayout.setVisibility(View.GONE);
        }
        makeLayout.setOnClickListener(new HideViewClickListener(this));
    }

    /**
     * Flags the entries whose eid equals the current video source's eid and unflags the rest, so
     * the adapter can highlight the current entry. The current video source must be set.
     */
    public void markSelectedSource() {
        for (int i = 0; i < videoDetail.getVideoSources().size(); i++) {
            VideoSource source = videoDetail.getVideoSources().get(i);
            if (source.getEid().equals(
                    videoDetail.getCurrentVideoSource().getEid())) {
                source.setSelect(true);
            } else {
                source.setSelect(false);
            }
            videoDetail.getVideoSources().set(i, source);
        }
    }

    /**
     * Creates the definition popup with no adapter. parseDefinitions attaches one once a response
     * lists definitions.
     */
    public void setupDefinitionWidget() {
        definitionActionWidget = new ActionWidget(this,
                R.layout.action_view_from_video_source);
        sourceWidgetView = definitionActionWidget.getContentView();
        sourceWidgetView.setOnClickListener(new DismissDialogClickListener(this));
        definitionList = (ListView) sourceWidgetView
                .findViewById(R.id.video_juji_listview);
        definitionIndex = 0;

        ViewGroup.LayoutParams lp1 = definitionList.getLayoutParams();
        lp1.width = AppVersion.dpToPx(145);
        definitionList.setLayoutParams(lp1);
    }

    /**
     * Keeps the current definition if a new entry has the same dUrlAdd, ignoring case. Otherwise
     * it picks definitionIndex, clamped to the last entry: index 3 with two entries becomes 1.
     * Exceptions, such as no controller yet, are swallowed.
     */
    public void selectDefinition() {
        try {
            if (videoDetail.getmDefinition() != null
                    && videoDetail.getmDefinition().size() > 0) {
                if (videoDetail.getCurrentDefinition() != null) {
                    for (int i = 0; i < videoDetail.getmDefinition().size(); i++) {
                        if (videoDetail
                                .getCurrentDefinition()
                                .getdUrlAdd()
                                .equalsIgnoreCase(
                                        videoDetail.getmDefinition().get(i)
                                                .getdUrlAdd())) {
                            videoDetail.setCurrentDefinition(videoDetail
                                    .getmDefinition().get(i));
                            mediaController.setDefinitionName(videoDetail
                                    .getmDefinition().get(i).getdName() + "");
                            return;
                        }

                    }
                }
                if ((definitionIndex + 1) > videoDetail.getmDefinition().size())
                    definitionIndex = videoDetail.getmDefinition().size() - 1;
                videoDetail.setCurrentDefinition(videoDetail.getmDefinition()
                        .get(definitionIndex));
                mediaController.setDefinitionName(videoDetail.getmDefinition()
                        .get(definitionIndex).getdName() + "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * "formatCodeList" and "formatList" are pipe-separated and paired by position. For example,
     * "a|b" and "HD|SD" give HD→a and SD→b. If either field is missing, it returns without
     * touching the current list. A code list shorter than the name list makes urls[i] throw.
     */
    public void parseDefinitions(String response) {
        List<Definition> definitions = new ArrayList<Definition>();
        String add = JsonUtils.getString(response, "formatCodeList");

        if (add == null || add.equals("")) {
            return;
        }

        String des = JsonUtils.getString(response, "formatList");

        if (des == null || des.equals("")) {
            return;
        }
        String urls[] = add.split("\\|");
        String dess[] = des.split("\\|");

        if (dess != null && dess.length > 0) {
            for (int i = 0; i < dess.length; i++) {
                Definition definition = new Definition();
                definition.setdName(dess[i]);
                if (urls != null && urls.length > 0)
                    definition.setdUrlAdd(urls[i]);
                definitions.add(definition);
            }
        }
        videoDetail.setmDefinition(definitions);
        VideoDefinitionListAdapter adapter = new VideoDefinitionListAdapter(
                this, videoDetail);
        definitionList.setAdapter(adapter);
        bindDefinitionClick();
    }

    public void bindDefinitionClick() {
        definitionList.setOnItemClickListener(new DefinitionItemClickListener(this));
    }

    /**
     * null, "null" in any case, or "" give 0. Any other non-numeric text throws
     * NumberFormatException from Integer.parseInt.
     */
    public int pareStringToInt(String str) {
        int result = 0;
        if (str == null || "null".equalsIgnoreCase(str) || "".equals(str))
            return result;
        result = Integer.parseInt(str);
        return result;
    }

    public static VideoDetail getVideoDetail() {
        return videoDetail;
    }

    /**
     * Turns accelerometer readings into a device angle in degrees and posts it. The constructor
     * stores the handler in this class's own field, which hides the activity's handler field
     * inside the class.
     */
    public class OrientationListener implements SensorEventListener {
        public OrientationListener(Handler h) {
            handler = h;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[0];
            float Y = -values[1];
            float Z = -values[2];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the y
            // value
            if (magnitude * 4 >= Z * Z) {
                float oneEightyOverPi = 57.29578f;
                float angle = oneEightyOverPi * (float) Math.atan2(-Y, X);
                // Upright (values[1] ≈ 9.8) gives atan2(9.8, 0) = 90°, so the orientation is 0.
                // Turned with values[0] ≈ 9.8, it gives 180°, so -90, normalized to 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // A message is posted on every sensor event, including the unknown value -1.
            if (handler != null) {
                handler.obtainMessage(MSG_ORIENTATION, orientation, 0)
                        .sendToTarget();
            }
        }

        private Handler handler;
        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int MODE_PORTRAIT = 1;
        private static final int MODE_LANDSCAPE = 2;
        private static final int MODE_NONE = 0;
    }

    /**
     * Created in onCreate, then registered in onResume and unregistered in onPause.
     */
    private OrientationListener orientationListener;

    /**
     * Starts the download request chain for a source by web type. Types 1, 2, 3, 6 and 7 send
     * requests answered as REQUEST_DOWNLOAD_TYPE_1/2/3/6/7, type 8 cannot be downloaded, and other
     * values do nothing. Non-numeric source1 throws.
     */
    public void playBySourceType(Source source, String source1) {
        switch (Integer.parseInt(source1)) {
            case 1:
                getAsyncHttpControl().request(REQUEST_DOWNLOAD_TYPE_1, source.getPapiurl(),
                        HttpMethod.GET, new RequestParams());
                break;
            case 2:
                getAsyncHttpControl().request(REQUEST_DOWNLOAD_TYPE_2, source.getPapiurl(),
                        HttpMethod.GET, new RequestParams());
                break;
            case 3:
                getAsyncHttpControl().request(REQUEST_DOWNLOAD_TYPE_3, source.getPapiurl(),
                        HttpMethod.GET, new RequestParams());
                break;
            case 6:
                getAsyncHttpControl().request(REQUEST_DOWNLOAD_TYPE_6, source.getPapiurl(),
                        HttpMethod.GET, new RequestParams());
                break;
            case 7:
                getAsyncHttpControl().request(REQUEST_DOWNLOAD_TYPE_7, source.getPapiurl(), "");
                break;
            case 8:
                ProgressDialog.cancle(false);
                ToastUtil.show(R.string.source_from_cannot_download,
                        ToastUtil.ToastType.OK);
                break;
        }
    }

    /**
     * True when any record's pname equals type. An empty list gives false.
     */
    public boolean isDownloaded(String type, List<DownVideo> videos) {
        boolean isDownloadPname = false;
        for (DownVideo downVideo : videos) {
            if (type.equals(downVideo.getPname())) {
                isDownloadPname = true;
                break;
            }
        }
        return isDownloadPname;
    }

    /**
     * Entry point of a download. With no network an info dialog is shown. If the network-download
     * setting is on, or the network type is 0, the download chain starts at once. Any other
     * network type first asks for confirmation in a dialog.
     */
    void playSource(Source source, VideoSource source1) {
        videoUrl = source.getPdataurl();

        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            if (new SettingsStore().isNetworkDownload()) {
                videoUrl = source.getPdataurl();
                playBySourceType(source, source1.getWebType());
            } else {
                if (NetworkMonitor.getInstance().getNetworkType() != 0) {
                    CommonDialog dialog;
                    dialog = new CommonDialog(this, 0);
                    dialog.setTips("提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线", "取消离线", new SourceSwitchClickListener(this, source, source1, dialog),
                            new CancelClearDialogListener(this, dialog));
                    dialog.showDialog();
                } else {
                    playBySourceType(source, source1.getWebType());
                }
            }
        } else {
            CommonDialog dialog;
            dialog = new CommonDialog(this, 2);
            dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new CancelDialogListener(this, dialog));
            dialog.showDialog();
        }
    }

    /**
     * Does nothing unless the URL is non-empty and both sources are set. The file name is the
     * video name and source name with spaces removed, joined by "_", plus the extension from the
     * URL, with ':' then replaced by a space. For example, "A B: C" becomes "AB C". The database
     * record is inserted before the file is queued.
     */
    public void saveDownload(String url, Source source, VideoSource source1) {
        if (url != null && !url.equals("") && source != null && source1 != null) {
            String fileName = videoDetail.getName().replace(" ", "") + "_"
                    + source.getPname().replace(" ", "") + MediaFileUtils.getExtension(url);
            // The vid must be numeric, since Long.parseLong throws otherwise.
            DownloadVideoFile downloadVideoFile = new DownloadVideoFile(Long.parseLong(videoDetail.getVid()), url, fileName.replace(":", " "));
            DownVideo downVideo = new DownVideo();
            downVideo.setVid(videoDetail.getVid());
            downVideo.setSid(source1.getEid());
            downVideo.setVideoName(videoDetail.getName());
            downVideo.setVideoLogo(videoDetail.getCover_url());
            downVideo.setVType(videoDetail.getVType());
            downVideo.setDownloadUrl(url);
            downVideo.setCurrentProgress("0");
            downVideo.setTotalProgress("0");
            downVideo.setDownState(0);
            downVideo.setDownTime(System.currentTimeMillis() + "");
            downVideo.setDownDesc("下载中");
            downVideo.setLastNum(videoDetail.getLastNum() + "");
            downVideo.setPname(source.getPname() + "");
            downVideo.setPvideourl(source.getPvideourl() + "");
            downVideo.setPdataurl(source.getPdataurl() + "");
            downVideo.setPapiurl(source.getPapiurl() + "");
            downVideo.setOrderid(source.getOrderid() + "");
            downVideo.setEid(source1.getEid() + "");
            downVideo.setHost(source1.getHost() + "");
            downVideo.setTitle(source1.getTitle() + "");
            downVideo.setrType(source1 == null ? 0 : source1.getRType());
            downVideo.setDownloadFlag(source1 == null ? 0 : source1.getDownloadFlag());
            downVideo.setWebType(source1.getWebType());
            downVideo.setLocalSaveFilePath(downloadVideoFile.getFileSavePath());
            downVideo.ensureSubId();
            VideoDownloadDao downloadDao = VideoDownloadDao.getInstance(this);
            downloadDao.insert(downVideo);

            addToDownloadQueue(downloadVideoFile);
        }
    }

    /**
     * A status of -1 for the task id means the manager has no such task. Leftover files are then
     * deleted and the task added, and any other status only shows that it is already listed.
     */
    private void addToDownloadQueue(DownloadVideoFile file) {
        if (file != null) {
            DownloadManager manager = DownloadManager
                    .getInstance(YtvideoApplication.getInstance());
            int status = manager.getStatus(manager.getTaskId(file.getSubId(),
                    file.getType()));
            if (status == -1) {
                ToastUtil.show(R.string.donwload_in_list,
                        ToastUtil.ToastType.OK);
                MediaFileUtils.deleteTaskFiles(file);
                manager.addTask(file);
            } else
                ToastUtil.show(R.string.download_already,
                        ToastUtil.ToastType.OK);
        }
    }


    /**
     * videoDetail must be Serializable. Both values are read back in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("detail", videoDetail);
        if (videoView != null)
            outState.putLong("position", videoView.getCurrentPosition());
    }

    /**
     * Opens webUrl with ACTION_VIEW. If no app can handle it, or it is malformed, this is only
     * logged.
     */
    final void openInBrowser() {
        if (webUrl != null && !webUrl.equals("")) {
            try {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(webUrl));
                startActivity(intent);
            } catch (final Exception e) {
                Logger.error("未检测到浏览器或访问的网址格式不正确");
            }
        }
    }

}
