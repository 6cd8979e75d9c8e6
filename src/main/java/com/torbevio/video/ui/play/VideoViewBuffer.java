/*
 * Plays a video full screen through a Vitamio VideoView, either straight from a local path or
 * after a chain of HTTP requests that resolves a playable URL. The static start methods put the
 * VideoDetail and the historyPlay and localPlay flags into static fields and the path into the
 * intent, and onCreate reads them after launch. For network play, onCreate calls
 * requestSourceList, and onRequestSuccess, which dispatches on the request code, then issues
 * requestSourceDetail and requestPlayM3u8 in turn; some web types need one more page or token
 * fetch whose text is cut between tagStart and tagEnd before playVideo runs. The same callback
 * also serves the download path begun by startPlayWithNetworkCheck, which ends in a database
 * record and a DownloadManager task. Touch drags seek or change volume or window brightness, an
 * accelerometer listener feeds orientation to the handler, and a connectivity receiver can pause
 * playback when only mobile data remains.
 */
package com.torbevio.video.ui.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.qq.e.ads.InterstitialAd;
import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.Updatable;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.DownloadVideoFile;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.PptvVideoInfo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoDefinitionListAdapter;
import com.torbevio.video.ui.adapter.VideoListJJAdapter;
import com.torbevio.video.ui.adapter.VideoPlaySourceAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.main.NewHomeActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.VerticalSeekBar;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.Logger.LogLevel;
import com.torbevio.video.util.MediaFileUtils;
import com.torbevio.video.util.NetworkMonitor;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;
import com.torbevio.video.util.ToastUtil.ToastType;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class VideoViewBuffer extends BaseTitleActivity implements Updatable,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {
	/**
	 * Found in initView; playVideo sets its URI, controller and listeners, and finish stops it
	 * after saving history.
	 */
	VideoView videoView;
	/**
	 * Created anew by every playVideo call, so it stays null until the first URL is played;
	 * onScroll and onKeyDown check it for null before use.
	 */
	MediaController mediaController;
	/**
	 * These layouts are static, so they refer to the views of the most recently created instance
	 * of this activity.
	 */
	public static LinearLayout onPauseLayout;
	private LinearLayout progressLayout;
	public static LinearLayout soundLayout;
	public static LinearLayout lightLayout;
	private TextView loadRate, downloadRate, slideProgress, onPauseView;
	/**
	 * Last URI handed to the VideoView by playVideo.
	 */
	private Uri uri;
	/**
	 * Filled from mediaController.setVideoSourceName when the current source falls back, and shown
	 * in the "not supported" toast of the source-detail branch.
	 */
	public static String sourceName;
	/**
	 * Delay in milliseconds before message 1 reaches the player handler after buffering starts;
	 * buffering end removes it before it fires.
	 */
	private static final int sDefaultTimeout = 10000;
	/**
	 * Static so the launch methods can hand the detail over before the activity exists; onCreate
	 * also restores it from the saved state bundle.
	 */
	public static VideoDetail videoDetail;
	/**
	 * Request codes tag each HTTP call so onRequestSuccess and onRequestFailure can tell the
	 * responses apart.
	 */
	private static final int REQ_SOURCE_LIST = 0;
	private static final int REQ_SOURCE_DETAIL = 100008;
	private static final int REQ_ERROR_LOG = 10101;
	/**
	 * Video URL kept by handleWebPlayData; the token branch substitutes the extracted token for a
	 * fixed host text in it before playing.
	 */
	private String pptvVideoUrl;
	private static final int REQ_PPTV_TOKEN = 1108;
	private static final int REQ_PPTV_URL = 1109;
	public ListView sourceListView;
	private TextView sourceFrom;
	private static final int REQ_PLAY_M3U8 = 2000;
	private static final int REQ_PLAY_MP4 = 2001;
	private static final int REQ_PLAY_DATA = 2002;
	private static final int REQ_WEB_PAGE = 2004;
	/**
	 * When true, the path is played directly in initView and no source or play-data requests are
	 * made.
	 */
	public static boolean localPlay = false;
	/**
	 * Passed to the push-open report in onCreate.
	 */
	public static String pushAlias = "";
	/**
	 * Position restored from the saved instance state; onResume and playVideo use it when no
	 * stored position takes priority.
	 */
	long savedPosition;
	/**
	 * The three popups share one layout; sourcePopup lists video sources, sourceListPopup lists
	 * episodes and definitionPopup lists definitions.
	 */
	public static ActionWidget sourcePopup,sourceListPopup,definitionPopup;
	public static View sourcePopupView,listPopupView;
	VerticalSeekBar soundSeekBar;
	private VerticalSeekBar lightSeekBar;
	public AudioManager audioManager;
	public ListView episodeListView,definitionListView;
	
	/**
	 * Position of the current episode in episodeListView, computed by indexOfSource and reused to
	 * scroll the list after each source response.
	 */
	public int index;
	
	private final int modeA = 1;
	private final int modeB = 2;

	
	/**
	 * Markers around the URL or token in fetched page text; set from play data, plain in the
	 * download path and handlePptvPlayData, Base64-decoded in handleWebPlayData.
	 */
	private String tagStart;
	private String tagEnd;
	private final int REQ_DOWNLOAD_WEB3 = 40003;
	private final int REQ_DOWNLOAD_WEB6 = 40006;
	/**
	 * The what code that OrientationListener posts to the player handler, with the angle in arg1.
	 */
	private final int MSG_ORIENTATION = 0x10001;
	public int retryCount = 0;

	private GestureDetector mGestureDetector;
	private Sensor sensor;
	private SensorManager sensorManager;
	private OrientationListener orientationListener;

	/**
	 * Maximum STREAM_MUSIC index, read once in onCreate and used as the scale for vertical volume
	 * swipes.
	 */
	private int maxVolume;
	private AudioManager systemAudioManager;// 系统音量控制
	/**
	 * A value of -1 means no swipe has begun; the first adjust call of a gesture captures the real
	 * start value, and endGesture resets both to -1.
	 */
	private float startBrightness = -1f;
	private int startVolume = -1;// 起始的音量
	/**
	 * Target position in milliseconds, computed by seekBy during a drag and applied once in
	 * endGesture.
	 */
	private long seekTarget;
	private long duration;
	private boolean seeking = false;
	/**
	 * Milliseconds of seek per pixel of horizontal drag: a 50 px drag moves the target by 10,000
	 * ms.
	 */
	private final int seekStep = 200;
	/**
	 * Axis locks: the first direction a drag passes the 20 px threshold in disables the other axis
	 * until endGesture re-enables both.
	 */
	private boolean horizontalEnabled = true;
	private boolean verticalEnabled = true;
	/**
	 * Data URL of the episode being downloaded, set by startPlayWithNetworkCheck and sent along
	 * with the download page requests.
	 */
	private String videoUrl = "";
	InterstitialAd interstitialAd;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private NetworkReceiver networkReceiver;
	/**
	 * Receives message 0 one second after each gesture ends.
	 */
	private Handler controlHandler;
	private String path;
	private ImageView volumeIcon;
	private SettingsStore prefs;

	/**
	 * When true, playVideo ignores the stored history record and selectDefinition chooses by the
	 * play clarity preference.
	 */
	public static boolean historyPlay = false;
	/**
	 * Fallback definition index in selectDefinition, clamped to the last entry when the list is
	 * shorter.
	 */
	public int definitionIndex = 0;
	public int startIndex = 0;
	/**
	 * When set, it becomes the current video source if the source-detail response holds no episode
	 * matching the current one.
	 */
	public VideoSource fallbackVideoSource;
	
	public LinearLayout makeLayout;
	TextView loadingText;
	
    /**
     * Both handlers are built here, before onCreate, because onCreate passes handler to the
     * OrientationListener.
     */
    public VideoViewBuffer(){
	prefs = new SettingsStore();
	controlHandler = new VideoBufferHandler(this);
	handler = new PlayerHandler(this);
    }

	/**
	 * The gesture detector sees each event first; an ACTION_UP that it does not consume ends the
	 * gesture, which hides the overlays and commits any pending seek.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		// 处理手势结束
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			endGesture();
			break;
		}

		return super.onTouchEvent(event);
	}

	/** 手势结束 */
	private void endGesture() {
		// Any exception here, for example from a missing controller, ends the method silently,
		// leaving the remaining reset steps undone.
		try {
			startVolume = -1;
			startBrightness = -1f;
			horizontalEnabled = true;
			verticalEnabled = true;
			// Removing message 0 first keeps a single pending message, so a burst of gestures
			// posts it once, one second after the last one ends.
			controlHandler.removeMessages(0);
			controlHandler.sendEmptyMessageDelayed(0, 1000);
			// 隐藏剩余时间进度条
			slideProgress.setVisibility(View.GONE);
			// 如果是滑动后seek视频
			if (seekTarget >= 0 && seeking) {
				// The seek is applied only when seekBy ran during this gesture; the flag and
				// target are reset so the next gesture starts fresh.
				seeking = false;
				mediaController.getMediaPlayer().seekTo(seekTarget);
				seekTarget = 0;
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * The percent argument is the signed share of screen height dragged, upward positive, and is
	 * applied relative to the volume at the start of the gesture.
	 */
	private void adjustVolume(float percent) {
		try {
			soundLayout.setVisibility(View.VISIBLE);
			if (startVolume == -1) {
				startVolume = systemAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (startVolume < 0)
					startVolume = 0;
			}
			// Example: maxVolume 15, start 5, a drag up 40% of the height gives 0.4 × 15 = 6, so
			// index 11; the result is clamped to 0..maxVolume and flag 0 shows no system volume
			// UI.
			int index = (int) (percent * maxVolume) + startVolume;
			if (index > maxVolume)
				index = maxVolume;
			else if (index < 0)
				index = 0;
			systemAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					index, 0);
			// 更新系统音量调节条
			int volume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The level is read back through audioManager, set in initVolume, so the bar and mute
			// icon show the level the system actually applied.
			soundSeekBar.setProgress(volume);
			if (volume == 0) {
				volumeIcon.setImageResource(R.drawable.play_volume_mute);
			} else {
				volumeIcon.setImageResource(R.drawable.play_volume);
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Changes only this window's brightness; the percent argument is added to the start brightness
	 * of the gesture.
	 */
	private void adjustBrightness(float percent) {
		try {
			lightLayout.setVisibility(View.VISIBLE);
			// A negative or zero window value, which is not a usable start, is replaced with 0.5.
			if (startBrightness < 0) {
				startBrightness = getWindow().getAttributes().screenBrightness;
				if (startBrightness <= 0)
					startBrightness = 0.50f;
				if (startBrightness < 0.01f)
					startBrightness = 0.01f;
			}
			WindowManager.LayoutParams attributesParams = getWindow()
					.getAttributes();
			// Example: start 0.5 and a drag up 30% of the height give 0.8, shown as progress 160
			// on the 0..200 bar; results are clamped to 0.01..1.0.
			attributesParams.screenBrightness = startBrightness + percent;
			if (attributesParams.screenBrightness > 1.0f)
				attributesParams.screenBrightness = 1.0f;
			else if (attributesParams.screenBrightness < 0.01f)
				attributesParams.screenBrightness = 0.01f;
			lightSeekBar
					.setProgress((int) (attributesParams.screenBrightness * 200));
			getWindow().setAttributes(attributesParams);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * The argument is the horizontal drag in pixels from onScroll, measured from the gesture's
	 * down point.
	 */
	private void seekBy(int percent) {
		try {
			seeking = true;
			slideProgress.setVisibility(View.VISIBLE);
			long currentPosition = mediaController.getCurrentPosition();
			duration = mediaController.getDuration();
			// Example: at 60,000 ms, a drag of -100 px gives 60,000 - 100 × 200 = 40,000 ms.
			seekTarget = currentPosition
					+ percent
					* seekStep;
			// Out-of-range targets are clamped to 0 or the duration; the label is refreshed only
			// for targets inside the range.
			if (seekTarget < 0) {
				seekTarget = 0;
			} else if (seekTarget > duration) {
				seekTarget = duration;
			} else {
				slideProgress.setText(StringUtils
						.generateTime(seekTarget) + "/" + StringUtils.generateTime(duration));
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * PlayerHandler instance that receives buffering messages 1 and 2 and the orientation
	 * messages.
	 */
	private Handler handler;

	/** 视频播放 */
	public static void start(Context context, String path, VideoDetail detail,
			boolean historyPlay) {
		// The static fields are set before startActivity so the new activity finds them in
		// onCreate; only the path travels in the intent.
		Intent it = new Intent(context, VideoViewBuffer.class);
		videoDetail = detail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = false;
		context.startActivity(it);
	}

	/**
	 * Here localPlay follows historyPlay, so a history launch plays the path directly without
	 * source requests.
	 */
	public static void startWithHistory(Context context, String path, VideoDetail videoDetail,
			boolean historyPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		VideoViewBuffer.videoDetail = videoDetail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = historyPlay;
		context.startActivity(it);
		
	}
	
	/**
	 * Caller chooses localPlay; historyPlay is always cleared on this path.
	 */
	public static void startWithFlag(Context context, String path,
			VideoDetail detail, boolean localPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		videoDetail = detail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = false;
		VideoViewBuffer.localPlay = localPlay;
		context.startActivity(it);
	}

	/** 在新任务中打开播放页，且不显示在最近任务中 */
	public static void startNewTask(Context context, String path,
			VideoDetail detail, boolean historyPlay) {
		// FLAG_ACTIVITY_NEW_TASK also lets this start from a context that is not an Activity.
		Intent it = new Intent(context, VideoViewBuffer.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		videoDetail = detail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = false;
		context.startActivity(it);
	}


	/**
	 * Every info event hides the source label; the method returns true for all codes.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		sourceFrom.setVisibility(View.GONE);
		switch (what) {
		// Buffering start posts message 1 after the timeout and message 2 after 100 ms, shows the
		// loading layout, and pauses playback while empty rate labels are shown.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			handler.sendEmptyMessageDelayed(1, sDefaultTimeout);
			handler.sendEmptyMessageDelayed(2, 100);
			progressLayout.setVisibility(View.VISIBLE);
			if (videoView.isPlaying()) {
				videoView.pause();
				downloadRate.setText("");
				loadRate.setText("");
				downloadRate.setVisibility(View.VISIBLE);
				loadRate.setVisibility(View.VISIBLE);
				onPauseLayout.setVisibility(View.GONE);
			}
			StringBuilder MEDIA_INFO_BUFFERING_START = new StringBuilder();
			MEDIA_INFO_BUFFERING_START.append(" MediaPlayer.MEDIA_INFO_BUFFERING_START");
			Logger.error(MEDIA_INFO_BUFFERING_START.toString());
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// 隐藏下载进度加载(控制面板上的加载视图隐藏)
			handler.removeMessages(1);
			// Both pending messages are removed so neither fires after buffering ends; playback
			// then resumes and all loading views are hidden.
			handler.removeMessages(2);
			videoView.setBufferPercentage(0);
			videoView.start();
			progressLayout.setVisibility(View.GONE);
			onPauseLayout.setVisibility(View.GONE);
			downloadRate.setVisibility(View.GONE);
			loadRate.setVisibility(View.GONE);
			StringBuilder MEDIA_INFO_BUFFERING_END = new StringBuilder();
			MEDIA_INFO_BUFFERING_END.append(" MediaPlayer.MEDIA_INFO_BUFFERING_END");
			Logger.error(MEDIA_INFO_BUFFERING_END.toString());
			break;
		// The remaining what codes only hide the loading layout and log the name given in each
		// branch.
		case 200:
			progressLayout.setVisibility(View.GONE);
			StringBuilder MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = new StringBuilder();
			MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK.append("r.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			Logger.error(MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK.toString());
			break;
		case -1010:
			progressLayout.setVisibility(View.GONE);
			StringBuilder MEDIA_ERROR_UNSUPPORTED = new StringBuilder();
			MEDIA_ERROR_UNSUPPORTED.append("MediaPlayer.MEDIA_ERROR_UNSUPPORTED");
			Logger.error(MEDIA_ERROR_UNSUPPORTED.toString());
			break;
		case -1007:
			progressLayout.setVisibility(View.GONE);
			StringBuilder MEDIA_ERROR_MALFORMED = new StringBuilder();
			MEDIA_ERROR_MALFORMED.append(" MediaPlayer.MEDIA_ERROR_MALFORMED");
			Logger.error(MEDIA_ERROR_MALFORMED.toString());
			break;
		case -5:
			progressLayout.setVisibility(View.GONE);
			StringBuilder MEDIA_ERROR_IO = new StringBuilder();
			MEDIA_ERROR_IO.append("MediaPlayer.MEDIA_ERROR_IO");
			Logger.error(MEDIA_ERROR_IO.toString());
			break;
		case 1:
			progressLayout.setVisibility(View.GONE);
			StringBuilder MEDIA_ERROR_UNKNOWN = new StringBuilder();
			MEDIA_ERROR_UNKNOWN.append(" MediaPlayer.MEDIA_ERROR_UNKNOWN");
			Logger.error(MEDIA_ERROR_UNKNOWN.toString());
			break;
		case 2:
			progressLayout.setVisibility(View.GONE);
			StringBuilder CACHE_INFO_STREAM_NOT_SUPPORT = new StringBuilder();
			CACHE_INFO_STREAM_NOT_SUPPORT.append("MediaPlayer.CACHE_INFO_STREAM_NOT_SUPPORT");
			Logger.error(CACHE_INFO_STREAM_NOT_SUPPORT.toString());
			break;
		case -110:
			progressLayout.setVisibility(View.GONE);
			StringBuilder br07 = new StringBuilder();
			br07.append(" MediaPlayer.MEDIA_ERROR_TIMED_OUT");
			Logger.error(br07.toString());
			break;
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Responses are dispatched on requestCode; most branches update videoDetail and either issue
	 * the next request in the chain, start playback or a download, or report the failure with a
	 * toast and an error-log upload.
	 */
	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {
		// 打印请求返回的数据
		Logger.log(LogLevel.INFO, response);
		// Source list: keep the entry whose eid equals the current video source, or the first one,
		// then request its episodes.
		if (requestCode == REQ_SOURCE_LIST) {
			List<VideoSource> videoSources = JsonUtils.parseArray(JsonUtils
					.getString(response, "source_list"), VideoSource.class);
			if (videoSources != null && videoSources.size() > 0) {
				videoDetail.setVideoSources(videoSources);
				
				VideoSource source = null;
				// Each non-matching pass resets source to null, so it is non-null after the loop
				// only when a match broke out of it.
				for (int i = 0; i < videoSources.size(); i++) {
					source = videoSources.get(i);
					if (videoDetail.getCurrentVideoSource() != null
							&& source.getEid().equals(
									videoDetail.getCurrentVideoSource()
											.getEid())) {
						break;
					} else {
						source = null;
					}
				}

				if (source == null) {
					videoDetail.setCurrentVideoSource(videoSources.get(0));
					requestSourceDetail(videoSources.get(0).getEid());
				} else {
					videoDetail.setCurrentVideoSource(source);
					requestSourceDetail(source.getEid());
				}
				// Runs after the current source is chosen, so exactly the chosen eid is flagged
				// before the adapter is built.
				markSelectedSource();
				VideoPlaySourceAdapter sourceAdapter = new VideoPlaySourceAdapter(this,
						videoDetail.getVideoSources());
				sourceListView.setAdapter(sourceAdapter);
				episodeListView.setSelection(index);
			} else {
				// An empty or unparsable list closes the player.
				ToastUtil.show("该视频源无法播放,请切换其它视频来源",
							ToastType.OK);
					finish();	
			}
		}
		// 获取视频源详情
		else if (requestCode == REQ_SOURCE_DETAIL) {
			// Source detail: re-select the episode whose orderid equals the current one, or take
			// the first when none is current.
			List<Source> sources = JsonUtils.parseArray(
					JsonUtils.getString(response, "sources"), Source.class);
			if (sources != null && sources.size() > 0) {
				boolean hasFound = false;
				if (videoDetail.getCurrentSource() != null) {
					Source source = null;
					for (int i = 0; i < sources.size(); i++) {
						source = sources.get(i);
						if (source.getOrderid().equals(
								videoDetail.getCurrentSource().getOrderid())) {

							videoDetail.setCurrentSource(source);
							hasFound = true;
							break;
						}
					}
				} else {
					videoDetail.setCurrentSource(sources.get(0));
					hasFound = true;
				}
				// Only a found episode stores the new list and, for network play, requests the
				// m3u8 play data.
				if (hasFound) {
					videoDetail.setSources(sources);
					if (!localPlay) {
						requestPlayM3u8(
								videoDetail.getCurrentVideoSource(),
								videoDetail.getCurrentSource());
					}
				} else {
					if (videoDetail != null) {
						uploadErrorLog(
								videoDetail.getCurrentVideoSource() == null ? ""
										: videoDetail.getCurrentVideoSource()
												.getEid(), videoDetail.getVid(),
								videoDetail.getCurrentSource() == null ? ""
										: videoDetail.getCurrentSource()
												.getPname());
					}
					// hasFound is false only when a current episode existed and matched none, so
					// getCurrentSource is non-null here.
					ToastUtil.show(
							sourceName + "暂不支持播放"
									+ videoDetail.getCurrentSource().getPname(),
							ToastType.OK);
					if (fallbackVideoSource != null) {
						videoDetail.setCurrentVideoSource(fallbackVideoSource);
						markSelectedSource();
						sourceName = mediaController.setVideoSourceName();
					}
					// definitions holds the list from the last loadDefinitions call, so the
					// definition popup is rebuilt from it.
					if (definitions != null && definitions.size() > 0) {
						videoDetail.setmDefinition(definitions);
						VideoDefinitionListAdapter adapter2 = new VideoDefinitionListAdapter(
								this, videoDetail);
						definitionListView.setAdapter(adapter2);
						bindDefinitionClick();
					}
				}
				// The episode adapter is rebuilt whether or not a match was found.
				VideoListJJAdapter adapter1 = new VideoListJJAdapter(this,
						videoDetail);
				episodeListView.setAdapter(adapter1);

				episodeListView.setSelection(index);
			} else {
				// With no episodes the error is reported but the activity stays open.
				if (videoDetail != null) {
					uploadErrorLog(
							videoDetail.getCurrentVideoSource() == null ? ""
									: videoDetail.getCurrentVideoSource()
											.getEid(), videoDetail.getVid(),
							videoDetail.getCurrentSource() == null ? ""
									: videoDetail.getCurrentSource().getPname());
				}
				ToastUtil.show("该视频源无法播放,请切换其它视频来源",
							ToastType.OK);
				}
				
		}
		else if (requestCode == 2003) {
			String data = JsonUtils.getString(response, "data");
			String m3u8Url = JsonUtils.getString(data, "m3u");
			if (!StringUtils.isEmpty(m3u8Url)) {
				playVideo(m3u8Url);
				selectDefinition();
			} else {
				if (videoDetail != null) {
					uploadErrorLog(
							videoDetail.getCurrentVideoSource() == null ? ""
									: videoDetail.getCurrentVideoSource()
											.getEid(), videoDetail.getVid(),
							videoDetail.getCurrentSource() == null ? ""
									: videoDetail.getCurrentSource().getPname());
				}
				ToastUtil.show("该视频源无法播放,请切换其它视频来源",
							ToastType.OK);
				progressLayout.setVisibility(View.GONE);
			}
		}
		else if (requestCode == REQ_ERROR_LOG) {
			Logger.error("上传结果=====" + response);
		}
		else if (requestCode == REQ_PPTV_TOKEN) {
			// An empty response does nothing, leaving the loading layout visible.
			if (response != null && !response.equals("")) {
				try {
					String returnStr = extractBetween(response, tagStart,
							tagEnd);
					
					// extractBetween returns the whole match, tags included, so this cuts
					// tagStart.length() off the front and tagEnd.length() off the back. Example:
					// tags "<a>" and "</a>" with match "<a>tok</a>" (10 chars) give substring(3,
					// 6) = "tok". With no match, returnStr is "", the end index goes negative, and
					// the catch below reports that the source cannot play.
					String newToken = returnStr.substring(tagStart.length(),returnStr.length() - tagEnd.length());
					// The trimmed token replaces every occurrence of the fixed host text in the
					// URL saved by handleWebPlayData.
					playVideo(pptvVideoUrl.replace("v.pptv.com", newToken.trim()));
					selectDefinition();
				} catch (Exception e) {
					ToastUtil.show("该视频源无法播放,请切换其它视频来源",
							ToastType.OK);
					progressLayout.setVisibility(View.GONE);
				}
			}
		}
		else if (requestCode == REQ_PPTV_URL) {
			if (response != null && !response.equals("")) {
				
				String realUrl;
				try {
					// A missing tagStart reports that the source cannot play. If tagEnd is absent
					// from the rest, endIndex is -1 and substring throws into the catch.
					int beginIndex = response.indexOf(tagStart);
					if (beginIndex < 0) {
						ToastUtil.show("该视频源无法播放,请切换其它视频来源",
								ToastType.OK);
						progressLayout.setVisibility(View.GONE);
						return;
					}
					beginIndex += tagStart.length();
					String temp = response.substring(beginIndex,response.length());
					int endIndex = temp.indexOf(tagEnd);
					realUrl = temp.substring(0,endIndex).toString().replaceAll("\\\\", "");
					Logger.error("realUrl===" + realUrl);
					playVideo(realUrl);
					selectDefinition();
				} catch (Exception e) {
					// Unlike the missing-start-tag case, a failure here only prints the trace and
					// leaves the loading layout visible.
					e.printStackTrace();
				}
			}
		}
		else if(requestCode == REQ_WEB_PAGE){
			// The script variable prefix is removed so the rest parses as JSON; an empty m3u value
			// plays nothing.
			response = response.replace("var tvInfoJs=", "");
			String data = JsonUtils.getString(response, "data");
			String m3u8Url = JsonUtils.getString(data, "m3u");
			if(!StringUtils.isEmpty(m3u8Url)){
				playVideo(m3u8Url);
			}
		}
		else if(requestCode == REQ_PLAY_M3U8){
			// webType chooses the path: getType "1" outside types 8 and 6 loads definitions and
			// fetches cVideoUrl as a page; type 8 goes to handleWebPlayData, type 6 to
			// handlePptvPlayData, and the rest play videoUrl directly.
			String pWebType = videoDetail.getCurrentVideoSource().getWebType();
			int pWebTypeI = pareStringToInt(pWebType);
			String playData = JsonUtils.getString(response, "playData");
			webUrl = JsonUtils.getString(playData, "webUrl");
			String strategy = JsonUtils.getString(playData, "getType");
			// The page fetch answers under REQ_WEB_PAGE, whose branch plays the m3u value it
			// finds.
			if(strategy.equalsIgnoreCase("1") && pWebTypeI != 8 && pWebTypeI!=6){
				String cVideoUrl = JsonUtils.getString(playData, "cVideoUrl");
				loadDefinitions(playData);
				getAsyncHttpControl().postWithVersion(REQ_WEB_PAGE, cVideoUrl,webUrl);
			}else{
				if(pWebTypeI == 8){
					handleWebPlayData(playData);
				}else if(pWebTypeI==6){
					handlePptvPlayData(playData);
				}else{
					loadDefinitions(playData);
					// Direct play needs at least one definition and a non-empty videoUrl;
					// otherwise the error is logged, shown and the player closes.
					if (definitions != null && definitions.size() > 0) {
						playUrl = JsonUtils.getString(playData, "videoUrl");
						if (playUrl != null && !playUrl.equals("")) {
							playVideo(playUrl);
							selectDefinition();
						} else {
							if (videoDetail != null
									&& videoDetail.getCurrentVideoSource() != null
									&& videoDetail.getCurrentSource() != null) {
								uploadErrorLog(
										videoDetail.getCurrentVideoSource() == null ? ""
												: videoDetail
														.getCurrentVideoSource()
														.getEid(), videoDetail
												.getVid(), videoDetail
												.getCurrentSource() == null ? ""
												: videoDetail.getCurrentSource()
														.getPname());
							}
							ToastUtil.show(
									R.string.play_video_error, ToastType.OK);
							ProgressDialog.cancle(false);
							finish();
						}
					} else {
						if (videoDetail != null
								&& videoDetail.getCurrentVideoSource() != null
								&& videoDetail.getCurrentSource() != null) {
							uploadErrorLog(videoDetail
									.getCurrentVideoSource() == null ? ""
									: videoDetail.getCurrentVideoSource()
											.getEid(), videoDetail.getVid(),
									videoDetail.getCurrentSource() == null ? ""
											: videoDetail.getCurrentSource()
													.getPname());
						}
						ToastUtil.show(R.string.play_video_error,ToastType.OK);
						ProgressDialog.cancle(false);
						finish();
					}
				}
			}
		}
		else if (requestCode == REQ_PLAY_DATA) {
			// Play data for a download: a description other than "true" means the episode cannot
			// be downloaded.
			String playData = JsonUtils.getString(response, "playData");
			String description = JsonUtils
					.getString(playData, "description");
			if (description != null && !description.equals("true")) {
				ToastUtil
						.show(getResources().getString(
								R.string.VideoView_error_text_canot_download),
										ToastType.OK);
			}else{
				// The tags are stored as given, without Base64 decoding, for the download page
				// branches.
				tagStart = JsonUtils.getString(playData, "ts");
				tagEnd = JsonUtils.getString(playData, "te");
				String getType = JsonUtils.getString(playData, "getType");
				// This local list shadows the definitions field, so the download path leaves the
				// player's definition list untouched.
				List<Definition> definitions = new ArrayList<Definition>();
				definitions = parseDefinitions(playData);
				
				// getType "0" downloads videoUrl directly when definitions exist; other getType
				// values need a page fetch first.
				if (getType.equals("0")) {
					if (definitions != null && definitions.size() > 0) {
						indexOfDefinition(videoDetail.getCurrentDefinition()
								.getdName(), definitions);
						downloadVideo(JsonUtils.getString(playData, "videoUrl"),
								videoDetail.getCurrentSource(),
								videoDetail.getCurrentVideoSource());
					}
				} else {
					String pWebType = videoDetail.getCurrentVideoSource().getWebType();
					// Integer.parseInt here throws NumberFormatException for an empty or
					// non-numeric webType.
					int pWebTypeI = Integer.parseInt(pWebType);
					if (pWebTypeI == 3) {
						// split takes a regex, so the bar is escaped to split on a literal '|';
						// type 3 fetches the first field.
						String[] videoUrlList = JsonUtils.getString(playData, "cVideoUrl").split("\\|");
						if (videoUrlList != null && videoUrlList.length > 0) {
							getAsyncHttpControl().postWithVersion(
									REQ_DOWNLOAD_WEB3,
									videoUrlList[0], this.videoUrl);
						} else {
							if (videoDetail != null
									&& videoDetail.getCurrentVideoSource() != null
									&& videoDetail.getCurrentSource() != null) {
								uploadErrorLog(
										videoDetail.getCurrentVideoSource() == null ? ""
												: videoDetail
														.getCurrentVideoSource()
														.getEid(), videoDetail
												.getVid(), videoDetail
												.getCurrentSource() == null ? ""
												: videoDetail
														.getCurrentSource()
														.getPname());
							}
							ToastUtil
									.show(R.string.source_from_cannot_download,
											ToastType.OK);
							ProgressDialog.cancle(false);
						}
					}
					else if(pWebTypeI == 6){
						// Example: formatList "A|B|C" with download preference "B" gives index 1,
						// so the second cVideoUrl field is fetched; an unknown preference gives
						// the last index, 2.
						List<Definition> dList = parseDefinitionsByFormat(playData);
						int selectIndex = indexOfDefinition(definitionPref ,dList);
						String[] videoUrlList = JsonUtils.getString(playData, "cVideoUrl").split("\\|");
						if (videoUrlList != null && videoUrlList.length > 0) {
							// selectIndex comes from the parsed definitions and is kept within
							// the '|' fields of cVideoUrl.
							getAsyncHttpControl().postWithVersion(
									REQ_DOWNLOAD_WEB6,
									videoUrlList[Math.max(0, Math.min(selectIndex, videoUrlList.length - 1))], this.videoUrl);
						} else {
							if (videoDetail != null
									&& videoDetail.getCurrentVideoSource() != null
									&& videoDetail.getCurrentSource() != null) {
								uploadErrorLog(
										videoDetail.getCurrentVideoSource().getEid(),
										videoDetail.getVid(), videoDetail
										.getCurrentSource().getPname());
							}
							ToastUtil
									.show(R.string.source_from_cannot_download,
											ToastType.OK);
							ProgressDialog.cancle(false);
						}
					}
				}
			}
		}
		else if (requestCode == REQ_DOWNLOAD_WEB3) {
			// This branch has no try; a missing tagEnd leaves realUrl empty, which reports
			// that the download is not possible. Backslashes are kept here, unlike REQ_DOWNLOAD_WEB6.
			int beginIndex = response.indexOf(tagStart)
					+ tagStart.length();
			// Example: with tags "<u>" and "</u>", the text "x<u>URL</u>y" leaves temp as
			// "URL</u>y", and the cut gives "URL".
			String temp = response.substring(beginIndex,response.length());
			int endIndex = temp.indexOf(tagEnd);
			String realUrl = endIndex < 0 ? "" : temp.substring(0,endIndex);
			if (!StringUtils.isEmpty(realUrl)) {
				downloadVideo(realUrl, videoDetail.getCurrentSource(),
						videoDetail.getCurrentVideoSource());
			} else {
				if (videoDetail != null
						&& videoDetail.getCurrentVideoSource() != null
						&& videoDetail.getCurrentSource() != null) {
					uploadErrorLog(
							videoDetail.getCurrentVideoSource().getEid(),
							videoDetail.getVid(), videoDetail
									.getCurrentSource().getPname());
				}
				ToastUtil.show(R.string.source_from_cannot_download,
						ToastType.OK);
				ProgressDialog.cancle(false);
			}
		}
		else if (requestCode == REQ_DOWNLOAD_WEB6) {
			int beginIndex = response.indexOf(tagStart)
					+ tagStart.length();
			String temp = response.substring(beginIndex,response.length());
			int endIndex = temp.indexOf(tagEnd);
			// Same cut as the branch above, plus removal of backslashes from the found URL.
			String realUrl = endIndex < 0 ? "" : temp.substring(0,endIndex).toString().replaceAll("\\\\", "");
			Logger.error("realUrl===" + realUrl);
			if (!StringUtils.isEmpty(realUrl)) {
				downloadVideo(realUrl, videoDetail.getCurrentSource(),
						videoDetail.getCurrentVideoSource());
			} else {
				if (videoDetail != null
						&& videoDetail.getCurrentVideoSource() != null
						&& videoDetail.getCurrentSource() != null) {
					uploadErrorLog(
							videoDetail.getCurrentVideoSource().getEid(),
							videoDetail.getVid(), videoDetail
									.getCurrentSource().getPname());
				}
				ToastUtil.show(R.string.source_from_cannot_download,
						ToastType.OK);
				ProgressDialog.cancle(false);
			}
		}
	}
	
	/**
	 * Returns the first span from strStart to the next strEnd, both tags included, or "" when none
	 * is found; example: content "a[x]b[y]" with tags "[" and "]" returns "[x]".
	 */
	public String extractBetween(String strContent, String strStart,
			String strEnd) {
		String returnStr = "";
		try {
			Pattern p;
			Matcher m;
			// The tags are put into the pattern quoted, so any regex metacharacters in
			// them match literally. The reluctant ".*?" takes the shortest span from the first
			// tagStart to the next tagEnd. DOTALL lets that span cross line breaks. A pattern or
			// matcher exception leaves the result as "".
			p = Pattern.compile(Pattern.quote(strStart) + ".*?" + Pattern.quote(strEnd),
					Pattern.DOTALL);

			m = p.matcher(strContent);

			if (m.find()) {
				returnStr = m.group();
			}
		} catch (Exception e) {

		}
		return returnStr;
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String response) {
		// Any failed request other than the error-log upload closes the player.
		if (requestCode == REQ_ERROR_LOG) {
			return;
		}
		finish();
	}

	/**
	 * The position is saved to SettingsStore so onResume or the next playVideo can seek back; the
	 * accelerometer listener stops while the activity is not in front.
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

	/**
	 * Unregisters the receiver that onCreate registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 隐藏下载进度加载
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if(networkReceiver != null){
			unregisterReceiver(networkReceiver);
		}
	}

	/**
	 * Re-registers the accelerometer and restarts a stopped video; savedPosition wins over the
	 * stored position, so with savedPosition 0 and a stored 30,000 the video seeks to 30,000 ms.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger.error("onResume");
		if (sensorManager != null && orientationListener != null) {
			sensorManager.registerListener(orientationListener, sensor,
					SensorManager.SENSOR_DELAY_UI);
		}
		if (videoView != null) {
			if (!videoView.isPlaying()) {
				videoView.start();
				long currentPos = new SettingsStore().getCurrentPos();
				if (savedPosition > 0) {
					videoView.seekTo(savedPosition);
				} else if (currentPos > 0) {
					videoView.seekTo(currentPos);
				}
			}
		}
	}
	
	/**
	 * Order matters: saved state and intent extras set the static fields, listeners and window
	 * flags follow, then the view is built and network play starts its request chain.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static fields are lost when the process is recreated, so the detail and position come
		// back from the bundle written in onSaveInstanceState.
		if (savedInstanceState != null) {
			videoDetail = (VideoDetail) savedInstanceState.getSerializable("detail");
			savedPosition = savedInstanceState.getLong("position");
		}
		Logger.error("onCreate");
	
		//广播注册
		networkReceiver = new NetworkReceiver();
		// Connectivity changes reach NetworkReceiver, which may pause playback on mobile data.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		
		Intent intent = getIntent();
		
		// An intent with flag "1" carries its own VideoDetail and forces local play.
		if (intent != null && intent.getStringExtra("flag")!=null && intent.getStringExtra("flag").equals("1")) {
			videoDetail = (VideoDetail) intent.getSerializableExtra("videoDetail");
			path = intent.getStringExtra("path");
			historyPlay = false;
			localPlay = true;
		}
		
		// Reports the push open with the stored alias when the home activity has been launched.
		if(NewHomeActivity.isLaunched){
			com.xiaomi.mipush.sdk.MiPushClient.reportPushOpened(this, pushAlias);
		}
		
		mGestureDetector = new GestureDetector(this, new GestureListener());
		systemAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = systemAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Full screen with the screen kept on while this window is shown.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 重力感应监听
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The listener posts through handler, which the constructor created.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		orientationListener = new OrientationListener(handler);
		sensorManager.registerListener(orientationListener, sensor,
				SensorManager.SENSOR_DELAY_UI);
		
		try {
			// If the Vitamio libraries are not ready, onCreate returns here, so no content view,
			// request or ad setup happens.
			if (!LibsChecker.checkVitamioLibs(this))
				return;
			
			setContentView(R.layout.videobuffer);

			setTitlePanelVisible(false);

			loadPreferences();

			// 接收播放参数
			path = getIntent().getStringExtra("path");
			Logger.error("path========" + path);
			Logger.error("path1========" + getIntent().getStringExtra("path1"));
			// Paths containing this folder text, or a localPlay flag set by the launcher, are
			// played as local files, with the path shown as the source.
			if (path.contains("boba/Video") || localPlay) {
				// 本地播放
				localPlay = true;
				webUrl = path;
			} else {
				if (path != null && !path.equals("")) {
					// Example: a path "x?from=abc" splits on '=' into "x?from" and "abc", so the
					// label shows the second field.
					String parseStr[] = path.split("=");
					if (parseStr != null && parseStr.length > 1) {
						if (sourceFrom == null) {
							sourceFrom = (TextView) this
									.findViewById(R.id.source_from);
						}
						sourceFrom.setText("来源:" + parseStr[1]);
					}
				}
			}
			initView();
			
			// The loading layout stays visible until buffering ends or an error branch hides it.
			progressLayout.setVisibility(View.VISIBLE);
			// The source list is fetched for network play; a stored position is applied when playback starts.
			if (!localPlay) {
				requestSourceList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initAd();
	}

	private void initAd(){
		// loadAd and showAd act on this object, so initAd must run first.
		interstitialAd = new InterstitialAd(this, "YOUR_AD_APP_ID","YOUR_AD_POSITION_ID");
		interstitialAd.setAdListener(new InterstitialAdCallback(this));
	}

	final void loadAd(){
		interstitialAd.loadAd();
	}

	final void showAd(){
		interstitialAd.show(this);
	}

	final void onAdClosed(){
	}

	@Override
	protected void setupViews() {
	}

	/**
	 * vid is inserted as a bare JSON value, so it must be numeric text; nothing is sent when
	 * videoDetail is null.
	 */
	public void requestSourceList() {
		if (videoDetail != null) {
			RequestParams params = new RequestParams("data",
					"{\"vid\":" + videoDetail.getVid() + "}");
			getAsyncHttpControl().request(REQ_SOURCE_LIST,
					"http://video-api.example/index.php/detail/getsourcelist?", HttpMethod.POST, params);
		}
	}

	/**
	 * eid is inserted unquoted, like vid in requestSourceList.
	 */
	public void requestSourceDetail(String source) {
		RequestParams params = new RequestParams("data", "{\"eid\":" + source
				+ "}");
		getAsyncHttpControl().request(REQ_SOURCE_DETAIL, "http://video-api.example/index.php/detail/getsources",
				HttpMethod.POST, params);
	}

	/** 上传错误日志 */
	public void uploadErrorLog(String eid, String vid, String pname) {
		// eid and vid go in unquoted, while pname is quoted by JSONObject.quote; a null pname
		// becomes the text "null", and a"b becomes "a\"b".
		RequestParams params = new RequestParams("data", "{\"eid\":" + eid
				+ ",\"vid\":" + vid + ",\"pname\":" + JSONObject.quote(String.valueOf(pname)) + "}");
		getAsyncHttpControl().request(REQ_ERROR_LOG, "http://video-api.example/index.php/log/addError",
				HttpMethod.POST, params);
	}

	/**
	 * Maps the download clarity to mp4Format and the play clarity to formatPref; a value matching
	 * none of the three names keeps "normal".
	 */
	private void loadPreferences() {
		SettingsStore settings = new SettingsStore();
		
		definitionPref = settings.getDownloadClarityString();
		definitionPrefDefault  = settings.getPlayClarityString();
		
		if(definitionPref != null && !definitionPref.equals("")){
			if(definitionPref.equals("标清")){
				mp4Format = "normal";
			}else if(definitionPref.equals("高清")){
				mp4Format = "high";
			}else if(definitionPref.equals("超清")){
				mp4Format = "super";
			}
		}
		if(definitionPrefDefault != null && !definitionPrefDefault.equals("")){
			if(definitionPrefDefault.equals("标清")){
				formatPref = "normal";
			}else if(definitionPrefDefault.equals("高清")){
				formatPref = "high";
			}else if(definitionPrefDefault.equals("超清")){
				formatPref = "super";
			}
		}
	}

	/**
	 * Needs videoDetail to be set, since it reads the video sources; local play starts here
	 * because no request will trigger playback.
	 */
	private void initView() {
		videoView = (VideoView) findViewById(R.id.buffer);
		videoView.setUpdateVideoplay(this);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		
		soundLayout = (LinearLayout) findViewById(R.id.sound_ll);
		makeLayout = (LinearLayout) this.findViewById(R.id.make_ll);
		
		lightSeekBar = (VerticalSeekBar) findViewById(R.id.light_seekbar);
		soundSeekBar = (VerticalSeekBar) findViewById(R.id.sound_seekbar);
		downloadRate = (TextView) findViewById(R.id.download_rate);
		loadRate = (TextView) findViewById(R.id.load_rate);
		loadingText = (TextView) findViewById(R.id.video_lodding_text);
		sourceFrom = (TextView) findViewById(R.id.source_from);
		onPauseLayout = (LinearLayout) findViewById(R.id.onpause_ll);
		lightLayout = (LinearLayout) findViewById(R.id.light_ll);
		onPauseView = (TextView) findViewById(R.id.onpause_view);
		slideProgress = (TextView) findViewById(R.id.slide_progress);

		volumeIcon = (ImageView) findViewById(R.id.volume_bg);

		initMakeView();

		sourcePopup = new ActionWidget(this, R.layout.action_view_from_video_source);
		sourcePopupView = sourcePopup.getContentView();
		sourcePopupView.setOnClickListener(new DismissSourcePopupClickListener(this));
		sourceListView = (ListView) sourcePopupView.findViewById(R.id.video_juji_listview);
		ViewGroup.LayoutParams sourceLayoutParams = sourceListView.getLayoutParams();
		// Fixed 145 dp width for the source list.
		sourceLayoutParams.width = AppVersion.dpToPx(145);
		sourceListView.setLayoutParams(sourceLayoutParams);

		if (videoDetail.getVideoSources() != null) {
			VideoPlaySourceAdapter sourceAdapter = new VideoPlaySourceAdapter(this,
					videoDetail.getVideoSources());
			sourceListView.setAdapter(sourceAdapter);
		}
		// initSourceList builds the definition popup and reassigns sourcePopupView to its content
		// view.
		initSourceList();
		initDefinitionView();
		bindSourceClick();
		
		initBrightness();
		initVolume();
		
		if (localPlay) {
			playVideo(path);
		}

		onPauseView.setOnClickListener(new ResumePlayClickListener(this));
		
	}

	/**
	 * mp4Format feeds download requests, formatPref feeds play requests; both are set by
	 * loadPreferences.
	 */
	private String mp4Format = "normal";
	/**
	 * Page URL shown as the source label and opened by openInBrowser; for local play it holds the
	 * local path.
	 */
	String webUrl;
	String formatPref = "normal";

	/**
	 * definitionPref is the download clarity name and definitionPrefDefault the play clarity name,
	 * both used by indexOfDefinition.
	 */
	private String definitionPref = "";
	private String definitionPrefDefault = "";

	public void playVideo(String videoPath) {
		// A path shorter than 5 characters, or empty, is rejected and the activity closes.
		if (!StringUtils.isEmpty(videoPath) && videoPath.length() >= 5) {
			uri = Uri.parse(videoPath);
			videoView.setVideoURI(uri);
			// A new controller is made for each URL, so the listeners below are bound again on
			// each call.
			mediaController = new MediaController(this, videoDetail);
			videoView.setMediaController(mediaController);
			mediaController.setHideTopButton(localPlay);

			bindCompletion();
			videoView.requestFocus();
			videoView.setOnInfoListener(this);
			if (localPlay && mediaController.mDownloadButton != null) {
				mediaController.mDownloadButton.setVisibility(View.GONE);
			}
			// For these vType values the title includes the episode name and the skip buttons are
			// shown.
			int vType = pareStringToInt(videoDetail.getVType());
			if (MediaController.video_from_view != null) {
				if (webUrl != null && !webUrl.equals("")) {
					mediaController.setSourceFrom(webUrl);
					MediaController.video_from_view.setVisibility(View.VISIBLE);
					MediaController.video_from_view.setText("来源:" + webUrl);
				} else {
					MediaController.video_from_view.setVisibility(View.GONE);
				}
			}
			if (vType == 2 || vType == 3
					|| vType == 4 || vType == 13
					|| vType == 14) {
				mediaController.setVideoName(videoDetail.getName() + " （"
						+ videoDetail.getCurrentSource().getPname() + "）");
				if (mediaController.mBackwardButton != null) {
					mediaController.mBackwardButton.setVisibility(View.VISIBLE);
					mediaController.mForwardButton.setVisibility(View.VISIBLE);
				}
			} else {
				mediaController.setVideoName(videoDetail.getName());
			}

			// A failed history lookup leaves history null, so the stored position is used instead.
			PlayVideoHistroy history = null;
			try {
				history = PlayHistoryDao.getInstance(this)
						.getByVidAndOrder(videoDetail.getVid(),
								videoDetail.getCurrentSource().getOrderid());
			} catch (Exception e) {
			}
			// Seek order: a history record unless historyPlay, then a non-zero stored position,
			// then savedPosition; example: no record, stored 0, saved 12,000 seeks to 12,000 ms.
			if (history != null && !historyPlay) {
				videoView.seekTo(Long.parseLong(history.getCurrent()));
			} else {
				long curPos = new SettingsStore().getCurrentPos();
				if (curPos != 0){
					videoView.seekTo(new SettingsStore().getCurrentPos());
				}
				else{
					if(savedPosition >0){
						videoView.seekTo(savedPosition);
					}
				}
			}
			videoView.setOnBufferingUpdateListener(this);
			videoView.setOnPreparedListener(new VideoBufferPlaybackSpeedListener(this));

			videoView.setOnVideoViewClickListener(new VideoViewClickListener(this));
			mediaController
					.setOnClickMenuBtnListener(new MenuButtonClickListener(this));
		} else {
			// Reached for an empty or too-short path.
			Logger.error("本地视频播放错误");
			ToastUtil.show(R.string.play_video_error,
					ToastType.ERROR);
			finish();
		}
	}

	/**
	 * The default back action is replaced with nothing, so back never closes this activity; it
	 * closes through the finish() calls in this class.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Pairs with the restore at the start of onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.error("onSaveInstanceState");
		 outState.putSerializable("detail", videoDetail);
		if(videoView!=null){
			outState.putLong("position", videoView.getCurrentPosition());
		}
	}

	/**
	 * Opens webUrl in an external viewer; a failure such as no matching activity or a bad URL is
	 * only logged.
	 */
	final void openInBrowser() {
		if (webUrl != null && !webUrl.equals("")) {
			try {
				Intent intent2 = new Intent();
				intent2.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(webUrl);
				intent2.setData(content_url);
				this.startActivity(intent2);
			} catch (Exception e) {
				Logger.error("未检测到浏览器或访问的网址格式不正确");
			}
		}
	}

	/**
	 * Builds the episode popup at 120 dp and scrolls it to the current episode.
	 */
	void initDefinitionView() {
		sourceListPopup = new ActionWidget(this, R.layout.action_view_from_video_source);
		listPopupView = sourceListPopup.getContentView();
		listPopupView.setOnClickListener(new DismissVideoListClickListener(this));
		episodeListView = (ListView) listPopupView
				.findViewById(R.id.video_juji_listview);
		ViewGroup.LayoutParams definitionLayoutParams = episodeListView.getLayoutParams();
		definitionLayoutParams.width = AppVersion.dpToPx(120);
		episodeListView.setLayoutParams(definitionLayoutParams);
		if (videoDetail.getSources() != null) {
			VideoListJJAdapter adapter = new VideoListJJAdapter(this,
					videoDetail);
			episodeListView.setAdapter(adapter);
		}
		index = videoDetail == null ? 0 : indexOfSource(videoDetail.getCurrentSource());

		// 选中当前集
		episodeListView.setSelection(index);
		episodeListView.setOnItemClickListener(new VideoBufferEpisodeItemClickListener(this));

	}

	/**
	 * Sends playType m3u8 with webType, formatPref and pid; pid is inserted unquoted, and an empty
	 * webType becomes 0.
	 */
	public void requestPlayM3u8(VideoSource tempVideoSource, Source source) {
		int webType = pareStringToInt(tempVideoSource.getWebType());
		RequestParams params = new RequestParams("data",
				"{\"playType\":\""+"m3u8"+"\",\"webType\":"+webType+",\"format\":\""+formatPref+"\",\"pid\":"+source.getPid()+"}");
		
		getAsyncHttpControl().request(REQ_PLAY_M3U8, "http://video-api.example/detail/getvideoplay",
				HttpMethod.POST, params);
	}
	
	/**
	 * Same payload sent to the update endpoint under REQ_PLAY_M3U8, so its answer is handled like
	 * a fresh play request.
	 */
	public void requestUpdatePlay(VideoSource updateVideoSource, Source updateSource) {
		int webType = pareStringToInt(updateVideoSource.getWebType());
		RequestParams params = new RequestParams("data",
				"{\"playType\":\""+"m3u8"+"\",\"format\":\""+formatPref+"\",\"webType\":"+webType+",\"pid\":"+updateSource.getPid()+"}");
		getAsyncHttpControl().request(REQ_PLAY_M3U8, "http://video-api.example/detail/updatevideoplay",
				HttpMethod.POST, params);
	}

	/**
	 * Same payload shape as requestPlayM3u8, but with playType mp4 and the download format.
	 */
	public void requestPlayMp4(VideoSource tempVideoSource, Source source) {
		int webType = pareStringToInt(tempVideoSource.getWebType());
		RequestParams params = new RequestParams("data",
				"{\"playType\":\""+"mp4"+"\",\"webType\":"+webType+",\"format\":\""+mp4Format+"\",\"pid\":"+source.getPid()+"}");
		getAsyncHttpControl().request(REQ_PLAY_MP4, "http://video-api.example/detail/getvideoplay",
				HttpMethod.POST, params);
	}

	/**
	 * definitionIndex starts at 0 for each new popup.
	 */
	public void initSourceList() {
		definitionPopup = new ActionWidget(this, R.layout.action_view_from_video_source);
		sourcePopupView = definitionPopup.getContentView();
		sourcePopupView.setOnClickListener(new DismissPopupClickListener(this));
		definitionListView = (ListView) sourcePopupView
				.findViewById(R.id.video_juji_listview);
		ViewGroup.LayoutParams sourceLayoutParams = definitionListView
				.getLayoutParams();
		sourceLayoutParams.width = AppVersion.dpToPx(145);
		definitionListView.setLayoutParams(sourceLayoutParams);
		definitionIndex = 0;
	}

	public void bindSourceClick() {
		sourceListView
				.setOnItemClickListener(new VideoBufferSourceItemClickListener(this));
	}
	
	/**
	 * History is saved before stopPlayback because the position and duration are read from the
	 * view; a non-positive duration is saved as 0.
	 */
	@Override
	public void finish() {
		super.finish();

		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if (handler!=null && handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		if (videoView != null) {
			PlayUtils.saveHistory(videoDetail,videoView.getCurrentPosition(), videoView.getDuration() > 0 ? videoView.getDuration():0);
			videoView.stopPlayback();
			// The stored position is cleared on finish, so a later play does not seek to
			// a stale value.
			new SettingsStore().setCurrentPos(0);
		}
	}

	public void bindCompletion() {
		videoView.setOnCompletionListener(new VideoBufferCompletionListener(this));
	}

	/**
	 * The bar maximum equals the stream maximum, so progress maps one to one onto volume steps.
	 */
	public void initVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
		soundSeekBar.setMax(max);
		int curent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundSeekBar.setProgress(curent);
		soundSeekBar
				.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	public void initBrightness() {
		// Falls back to 255 when the system setting is missing; shown on the 0..200 scale that
		// swipes use.
		int brightness = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, 255);
		// Example: a system value of 128 gives 128 × 200 / 255 = 100 with integer division.
		lightSeekBar.setProgress(brightness * 200 / 255);
		lightSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	/**
	 * Matches episodes by pname; no match or no list gives 0, selecting the first episode.
	 */
	public int indexOfSource(Source source) {
		if (videoDetail != null && videoDetail.getSources() != null
				&& videoDetail.getSources().size() > 0) {
			for (int i = 0; i < videoDetail.getSources().size(); i++) {
				if (videoDetail.getSources().get(i).getPname()
						.equals(source.getPname())) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * The overlay appears only while the first-play flag is set, and the flag is cleared as soon
	 * as it is shown.
	 */
	public void initMakeView() {
		if (new SettingsStore().isFirstPlay()) {
			makeLayout.setVisibility(View.VISIBLE);
			new SettingsStore().setFirstPlay(false);
		} else {
			makeLayout.setVisibility(View.GONE);
		}
		makeLayout.setOnClickListener(new VideoBufferHideViewClickListener(this));
	}

	/**
	 * Flags the entry whose eid equals the current video source and clears the rest;
	 * getCurrentVideoSource must be non-null here.
	 */
	public void markSelectedSource() {
		for (int i = 0; i < videoDetail.getVideoSources().size(); i++) {
			VideoSource tempSource = videoDetail.getVideoSources().get(i);
			if (tempSource.getEid().equals(
					videoDetail.getCurrentVideoSource().getEid())) {
				tempSource.setSelect(true);
			} else {
				tempSource.setSelect(false);
			}
			videoDetail.getVideoSources().set(i, tempSource);
		}
	}

	/**
	 * Keeps a current definition by matching dUrlAdd case-insensitively, else uses
	 * definitionIndex; history play or no current definition picks by play clarity instead; any
	 * exception is swallowed.
	 */
	public void selectDefinition() {
		try {
			if (videoDetail.getCurrentDefinition() != null && !historyPlay) {
				if (videoDetail.getmDefinition() != null
						&& videoDetail.getmDefinition().size() > 0) {
					if (videoDetail.getCurrentDefinition() != null) {
						for (int i = 0; i < videoDetail.getmDefinition()
								.size(); i++) {
							if (videoDetail
									.getCurrentDefinition()
									.getdUrlAdd()
									.equalsIgnoreCase(
											videoDetail.getmDefinition().get(i)
													.getdUrlAdd())) {
								videoDetail.setCurrentDefinition(videoDetail
										.getmDefinition().get(i));
								mediaController
										.setDefinitionName(videoDetail
												.getmDefinition().get(i)
												.getdName() + "");
								return;
							}
						}
					}
					// Example: with 2 definitions and definitionIndex 3, the index is clamped to
					// 1.
					if (definitionIndex + 1 > videoDetail.getmDefinition()
							.size()) {
						definitionIndex = videoDetail.getmDefinition().size() -1;
					}
					videoDetail.setCurrentDefinition(videoDetail.getmDefinition().get(definitionIndex));
					mediaController.setDefinitionName(videoDetail.getmDefinition().get(definitionIndex).getdName()+"");
				}
			} else {
				// indexOfDefinition returns 0 for an empty preference and the last index for an
				// unknown one.
				List<Definition> defintionList = videoDetail.getmDefinition();
				if (defintionList != null && defintionList.size() > 0) {
					int selectIndex = indexOfDefinition(definitionPrefDefault,defintionList);
					videoDetail.setCurrentDefinition(defintionList.get(selectIndex));
					mediaController.setDefinitionName(videoDetail.getCurrentDefinition().getdName()+"");
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces both the definitions field and the detail's list, then rebuilds the definition
	 * popup adapter and its click handler.
	 */
	public void loadDefinitions(String playDatastr) {
		definitions = parseDefinitions(playDatastr);
		videoDetail.setmDefinition(definitions);
		VideoDefinitionListAdapter adapter = new VideoDefinitionListAdapter(this,
				videoDetail);
		definitionListView.setAdapter(adapter);
		bindDefinitionClick();
	}	
	
	/**
	 * Same as loadDefinitions but parsed by parseDefinitionsByFormat, whose body is identical.
	 */
	public void loadDefinitionsByFormat(String playDatastr) {
		definitions = parseDefinitionsByFormat(playDatastr);
		videoDetail.setmDefinition(definitions);
		VideoDefinitionListAdapter adapter = new VideoDefinitionListAdapter(this,
				videoDetail);
		definitionListView.setAdapter(adapter);
		bindDefinitionClick();
	}

	public void bindDefinitionClick() {
		definitionListView
				.setOnItemClickListener(new VideoBufferDefinitionItemClickListener(this));
	}

	/**
	 * null, any case of "null", and "" give 0; any other non-numeric text throws
	 * NumberFormatException.
	 */
	public int pareStringToInt(String str) {
		if (str == null || "null".equalsIgnoreCase(str) || "".equals(str)) {
			return 0;
		} else {
			return Integer.parseInt(str);
		}
	}

	public static VideoDetail getVideoDetail() {
		return videoDetail;
	}
	
	// 下载
	
	private List<Definition> definitions = new ArrayList<Definition>();
	
	/**
	 * Direct URL from the last plain-type REQ_PLAY_M3U8 response.
	 */
	private String playUrl = "";
	
	/**
	 * Starts the download chain; the answer arrives under REQ_PLAY_DATA, and Integer.parseInt
	 * throws on an empty webType.
	 */
	public void requestPlayByWebType(Source source,String pWebType){
		int webType = Integer.parseInt(pWebType);
		RequestParams params = new RequestParams("data",
				"{\"playType\":\""+"mp4"+"\",\"webType\":"+webType+",\"format\":\""+mp4Format+"\",\"pid\":"+source.getPid()+"}");
		getAsyncHttpControl().request(REQ_PLAY_DATA, "http://video-api.example/detail/getvideoplay",
				HttpMethod.POST, params);
	}
	
	/**
	 * Compares the title against each entry's pname; an empty list gives false.
	 */
	public boolean isDownloaded(String title,List<DownVideo> downFinishedList){
		boolean result = false;
		for(DownVideo tempDownVideo: downFinishedList){
			if(title.equals(tempDownVideo.getPname())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Saves the episode's data URL for the later page fetch, then requests play data when the
	 * network allows, asking first when on metered data.
	 */
	void startPlayWithNetworkCheck(Source phoneSource, VideoSource videoSource) {
		videoUrl = phoneSource.getPdataurl();
		if (NetworkMonitor.getInstance().isNetworkAvailable()) {
			
			boolean isNetwork = new SettingsStore().isNetworkDownload();
			if (isNetwork) {
				requestPlayByWebType(phoneSource,videoSource.getWebType());
			}else {
				if(NetworkMonitor.getInstance().getNetworkType() == 0){
					requestPlayByWebType(phoneSource,videoSource.getWebType());
				}else{
					CommonDialog dialog = new CommonDialog(VideoViewBuffer.this,0);
		        	dialog.setTips("提示","继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线", "取消离线", new SourceConfirmClickListener(this,phoneSource,videoSource,dialog), new DialogCancelClickListener(this,dialog));
		        	dialog.showDialog();
				}
			}
		}else{
			CommonDialog dialog = new CommonDialog(VideoViewBuffer.this,2);
        	dialog.setTips("提示","当前网络不可用,请检测网络设置", "确定", new DialogDismissClickListener(this,dialog));
        	dialog.showDialog();
		}
	}
	/**
	 * Nothing happens when the URL is empty or either source is null; otherwise a database record
	 * is inserted before the task is queued.
	 */
	public void downloadVideo(String finalUrl, Source source, VideoSource viedoSource) {
		if(finalUrl != null && !finalUrl.equals("")){
			if(source != null && viedoSource != null){
				// Example: name "A B" and pname "1:2" give "AB_1:2" plus the extension, and the
				// colon is then replaced, giving "AB_1 2".
				String fileName = videoDetail.getName().replace(" ", "") + "_" + source.getPname().replace(" ", "") + MediaFileUtils.getExtension(finalUrl);
				// 创建下载任务
				DownloadVideoFile file = new DownloadVideoFile(Long.parseLong(videoDetail.getVid()), finalUrl,fileName.replace(":", " "));
				// 添加下载到数据库
				DownVideo downVideo = new DownVideo();
				// getVid must be numeric text, since the file constructor parses it with
				// Long.parseLong.
				downVideo.setVid(videoDetail.getVid());
				downVideo.setSid(viedoSource.getEid());
				downVideo.setVideoName(videoDetail.getName());
				downVideo.setVideoLogo(videoDetail.getCover_url());
				downVideo.setVType(videoDetail.getVType());
				downVideo.setDownloadUrl(finalUrl);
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

				downVideo.setEid(viedoSource.getEid() + "");
				downVideo.setHost(viedoSource.getHost() + "");
				downVideo.setTitle(viedoSource.getTitle() + "");
				downVideo.setrType(viedoSource == null ? 0 : viedoSource.getRType());
				downVideo.setDownloadFlag(viedoSource == null ? 0 : viedoSource.getDownloadFlag());
				
				downVideo.setWebType(viedoSource.getWebType());
				downVideo.setLocalSaveFilePath(file.getFileSavePath());
				
				// ensureSubId runs before the insert so the stored record carries its sub id.
				downVideo.ensureSubId();
				VideoDownloadDao.getInstance(this).insert(downVideo);
				addDownload(file);
			}
			
		}
	}
	
	private void addDownload(DownloadVideoFile downloadFile) {
		// 添加下载
		if (downloadFile != null) { 
			// The task id comes from the file's sub id and type, so the same episode maps to the
			// same task.
			DownloadManager downManager = DownloadManager.getInstance(YtvideoApplication.getInstance());
			long fileId = downManager.getTaskId(
					downloadFile.getSubId(), downloadFile.getType());
			int state = downManager.getStatus(fileId);
			// Only when getStatus returns -1 are old files deleted and a new task added; otherwise
			// the user is told it is already queued.
			if(state == -1){
				ToastUtil.show(R.string.donwload_in_list,ToastType.OK);

				// 删除本地文件
				MediaFileUtils.deleteTaskFiles(downloadFile);

				downManager.addTask(downloadFile);
				// The broadcast carries the number of records in state 0, the state given to new
				// downloads.
				List<DownVideo> downloadingList = VideoDownloadDao.getInstance(YtvideoApplication.getInstance().getApplicationContext()).queryByState(0);
				Intent intent = new Intent(NewHomeActivity.ATTENTION_ACTION);
				intent.putExtra("count",
						downloadingList != null ? downloadingList.size() : 0);
				sendBroadcast(intent);
			}else{
				ToastUtil.show(R.string.download_already, ToastType.OK);
			}
		}
	}
	
	private List<Definition> parseDefinitions(String playData){
		List<Definition> definitions = new ArrayList<Definition>();
		String formatCodes = JsonUtils.getString(playData, "formatCodeList");
		if(formatCodes != null && !formatCodes.equals("")){
			String formats = JsonUtils.getString(playData, "formatList");
			if(formats!=null && !formats.equals("")){
				// Names and codes pair by index: "A|B" with "a|b" gives A→a and B→b;
				// formatCodeList needs at least as many fields as formatList, or the lookup
				// throws.
				String[] formatCodeList = formatCodes.split("\\|");
				String[] formatList = formats.split("\\|");
				
				if(formatList!= null && formatList.length>0){
					for(int i=0;i<formatList.length;i++){
						Definition definition = new Definition();
						definition.setdName(formatList[i]);
						if(formatCodeList!=null && formatCodeList.length>0){
							definition.setdUrlAdd(formatCodeList[i]);
						}
						
						definitions.add(definition);
					}
					
				}
			}
		}
		return definitions;
	}

	/**
	 * Same parsing as parseDefinitions.
	 */
	private List<Definition> parseDefinitionsByFormat(String playData){
		List<Definition> definitions = new ArrayList<Definition>();
		String formatCodes = JsonUtils.getString(playData, "formatCodeList");
		if(formatCodes != null && !formatCodes.equals("")){
			String formats = JsonUtils.getString(playData, "formatList");
			if(formats!=null && !formats.equals("")){
				String[] formatCodeList = formatCodes.split("\\|");
				String[] formatList = formats.split("\\|");
				
				if(formatList!= null && formatList.length>0){
					for(int i=0;i<formatList.length;i++){
						Definition definition = new Definition();
						definition.setdName(formatList[i]);
						if(formatCodeList!=null && formatCodeList.length>0){
							definition.setdUrlAdd(formatCodeList[i]);
						}
						
						definitions.add(definition);
					}
					
				}
			}
		}
		return definitions;
	}
	
	/**
	 * Updatable callback: re-requests play data through the update endpoint; exceptions such as a
	 * missing current source are ignored.
	 */
	@Override
	public void update() {
		if (videoDetail != null) {
			try {
				requestUpdatePlay(videoDetail.getCurrentVideoSource(),
						videoDetail.getCurrentSource());
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Clamps a position past the end to the last entry: size 3 and position 5 return entry 2; an
	 * empty list gives "".
	 */
	private String playUrlAt(List<Definition> dList,int position){
		if(dList!=null && dList.size()>0){
			if(position >= dList.size()){
				return dList.get(dList.size()-1).getPlayUrl();
			}else{
				return dList.get(position).getPlayUrl();
			}
		}else{
			return "";
		}
	}
	
	/**
	 * Case-insensitive name match; no match gives the last index, and an empty or null name gives
	 * 0; example: "b" in [A, B] gives 1.
	 */
	private int indexOfDefinition(String definition,List<Definition> dList){
		if(definition != null && !definition.equals("")){
			int maxIndex = dList.size()-1;
			for(int i=0;i<dList.size();i++){
				if(definition.equalsIgnoreCase(dList.get(i).getdName())){
					return i;
				}
			}
			return maxIndex;
		}else{
			return 0;
		}
	}
	
	/**
	 * Only the first cVideoUrl field is fetched, with its plain ts and te as tags; the answer is
	 * cut in the REQ_PPTV_URL branch.
	 */
	private void handlePptvPlayData(String playData){
		String description = JsonUtils.getString(playData,"description");
		if (description != null&& !description.equals("true")) {
			ToastUtil.show(getResources().getString(R.string.VideoView_error_text_unknown),ToastType.OK);
			finish();
		} else {
			List<PptvVideoInfo> pptvVideoInfos= new ArrayList<PptvVideoInfo>();
			String cVideoUrl = JsonUtils.getString(playData, "cVideoUrl");
			if (cVideoUrl != null && !cVideoUrl.equals("")) {
				String startC = JsonUtils.getString(playData, "ts");
				String endC = JsonUtils.getString(playData, "te");
				JsonUtils.getString(playData, "videoUrl");
				
				// The three lists are split in parallel, so ts and te need at least as many '|'
				// fields as cVideoUrl.
				String[] videoUrlList = cVideoUrl.split("\\|");
				String[] startCList = startC.split("\\|");
				String[] endCList = endC.split("\\|");
				
				if (videoUrlList != null && videoUrlList.length > 0) {
					for (int i = 0; i < videoUrlList.length; i++) {
						PptvVideoInfo pptvVideoInfo = new PptvVideoInfo();
						pptvVideoInfo.setcVideoUrl(videoUrlList[i]);
						pptvVideoInfo.setTs(startCList[i]);
						pptvVideoInfo.setTe(endCList[i]);
						pptvVideoInfos.add(pptvVideoInfo);
					}
				}
			}
			try {
				// An empty list makes get(0) throw, which shows an error and closes the player.
				PptvVideoInfo testPptvInfo = pptvVideoInfos.get(0);
				getAsyncHttpControl().postWithVersion(REQ_PPTV_URL, testPptvInfo.getcVideoUrl(),"");
				tagStart = testPptvInfo.getTs();
				tagEnd = testPptvInfo.getTe();
				loadDefinitionsByFormat(playData);
			} catch (Exception e) {
				ToastUtil.show(getResources().getString(R.string.VideoView_error_text_unknown),ToastType.OK);
				finish();
			}
		}
	}

	/**
	 * Like handlePptvPlayData, but its tags are Base64-decoded and it keeps videoUrl for the token
	 * substitution in the REQ_PPTV_TOKEN branch.
	 */
	private void handleWebPlayData(String playData){
		Log.e("body", playData);
		String description = JsonUtils.getString(playData,"description");
		if (description != null&& !description.equals("true")) {
			ToastUtil.show(getResources().getString(R.string.VideoView_error_text_unknown),ToastType.OK);
			finish();
		} else {
			List<PptvVideoInfo> pptvVideoInfos= new ArrayList<PptvVideoInfo>();
			String cVideoUrl = JsonUtils.getString(playData, "cVideoUrl");
			if (cVideoUrl != null && !cVideoUrl.equals("")) {
				String startC = JsonUtils.getString(playData, "ts");
				String endC = JsonUtils.getString(playData, "te");
				String vVideoUrl = JsonUtils.getString(playData, "videoUrl");
				
				String[] videoUrlList = cVideoUrl.split("\\|");
				String[] startCList = startC.split("\\|");
				String[] endCList = endC.split("\\|");
				
				if (videoUrlList != null && videoUrlList.length > 0) {
					for (int i = 0; i < videoUrlList.length; i++) {
						PptvVideoInfo pptvVideoInfo = new PptvVideoInfo();
						pptvVideoInfo.setcVideoUrl(videoUrlList[i]);
						pptvVideoInfo.setTs(startCList[i]);
						pptvVideoInfo.setTe(endCList[i]);
						pptvVideoInfo.setvVideoUrl(vVideoUrl);
						pptvVideoInfos.add(pptvVideoInfo);
					}
				}
			}
			try {
				PptvVideoInfo firstInfo = pptvVideoInfos.get(0);
				getAsyncHttpControl().request(REQ_PPTV_TOKEN, firstInfo.getcVideoUrl(),
						HttpMethod.GET, new RequestParams());
				// 起止标记为Base64编码
				tagStart = new String(Base64.decode(firstInfo.getTs(), Base64.DEFAULT));
				tagEnd = new String(Base64.decode(firstInfo.getTe(), Base64.DEFAULT));
				// Saved here so the token branch can rewrite it once the page arrives.
				pptvVideoUrl = firstInfo.getvVideoUrl();
				loadDefinitions(playData);
			} catch (Exception e) {
				ToastUtil.show(getResources().getString(R.string.VideoView_error_text_unknown),ToastType.OK);
				finish();
			}
		}
	}

	/**
	 * Returning false while locked stops super.onKeyDown from acting on the back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 锁定时屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && mediaController != null
				&& mediaController.isLocked()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Turns accelerometer readings into a screen angle in degrees and posts it to the given
	 * handler.
	 */
	public class OrientationListener implements SensorEventListener {
		public OrientationListener(Handler handler) {
			this.handler = handler;
		}

		public static final int ORIENTATION_UNKNOWN = -1;

		private static final int MSG_UNUSED = 0;
		private static final int MSG_ORIENTATION_ONE = 1;
		private static final int MSG_ORIENTATION_TWO = 2;

		private Handler handler;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			int currentOrientation = ORIENTATION_UNKNOWN;
			float x = -event.values[0];
			float y = -event.values[1];
			float z = -event.values[2];
			// magnitude is the squared length of the x-y part; when z² exceeds four times it the
			// device lies nearly flat and the angle stays unknown, e.g. x = y = 0 and z ≈ 9.8.
			float magnitude = x * x + y * y;
			// Don't trust the angle if the magnitude is small compared to the z
			// value
			if (magnitude * 4 >= z * z) {
				float oneEightyOverPi = 57.29577957855f;
				float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
				// Example: upright portrait gives y = -9.8 and x = 0, so atan2(9.8, 0) is 90
				// degrees and the orientation is 0.
				int orientation = 90 - Math.round(angle);
				// normalize to 0 - 359
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
				currentOrientation = orientation;
			}
			if (handler != null) {
				handler.obtainMessage(MSG_ORIENTATION, currentOrientation, 0).sendToTarget();
			}
		}

	};

	/**
	 * On a connectivity change with Wi-Fi down and mobile data up, either shows a toast or, with
	 * notifications on, pauses a playing video and asks whether to continue.
	 */
	public class NetworkReceiver extends BroadcastReceiver{
		final VideoViewBuffer videoBuffer = VideoViewBuffer.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Both NetworkInfo objects must exist; getNetworkInfo can return null on devices
				// without that network type.
				if (wifiNetInfo != null && mobNetInfo != null
						&& !wifiNetInfo.isConnected() && mobNetInfo.isConnected()) {
					if(!prefs.isNetworkNotify()){
						Toast.makeText(context, "wifi网络不可用，将使用手机流量观看", Toast.LENGTH_LONG).show();
					}else{
						if(videoView != null && videoView.isPlaying()){
							videoView.pause();
							CommonDialog dialog = new CommonDialog(VideoViewBuffer.this,0);
				        	dialog.setTips("提示","继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放", "取消播放", 0, new ResumeDialogClickListener(this,dialog), new NetworkDialogCancelListener(this,dialog));
				        	dialog.showDialog();
						}						
					}
				} 
			}
		}
		
	}
	
	/**
	 * Maps a tap to showing the controller and drags to seek, volume or brightness.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) { 
			if (videoView != null) {
				videoView.showController();
			}
			// Returning false leaves the event unconsumed, so onTouchEvent goes on to its own
			// handling.
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// While the controller is locked a drag only shows the controller.
			if (mediaController != null && mediaController.isLocked()) {
				mediaController.show();
				return false;
			}

			// Offsets are measured from the down event, so each call sees the total drag of the
			// gesture.
			float mOldX = e1.getX(), mOldY = e1.getY();
			int x = (int) e2.getRawX();
			int y = (int) e2.getRawY();
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			int windowWidth = dm.widthPixels;
			int windowHeight = dm.heightPixels;
			int intendY = (int) (mOldY - y); // 过滤误触
			// A 20 px dead zone filters small moves; horizontal is tested first, so a drag past
			// both thresholds at once seeks.
			if (Math.abs((int) (x - mOldX)) > 20 && horizontalEnabled) {
				seekBy((int) (x - mOldX));
				verticalEnabled = false;
			} else if (Math.abs(intendY) > 20 && verticalEnabled) {
				horizontalEnabled = false;
				// Drags starting in the right third change volume and in the left third
				// brightness; the middle third does nothing; example: height 1000 and 250 px up
				// give 0.25.
				if (mOldX > windowWidth * 2.0 / 3)// 右边滑动
					adjustVolume((mOldY - y) / windowHeight);
				else if (mOldX < windowWidth / 3.0)// 左边滑动
					adjustBrightness((mOldY - y) / windowHeight);
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}
	
}
