/*
 * Runs the overlay of playback controls that sits over the video screen. It reads and drives the
 * player only through MediaPlayerControl, and it reports the menu buttons to one
 * OnClickMenuBtnListener. Showing and auto-hiding go through ControllerHandler messages: show
 * posts SHOW_PROGRESS to start a once-a-second refresh and a delayed FADE_OUT that calls hide. The
 * views are built in the constructor, and setMediaPlayer and setAnchorView must both run before
 * the controls show anything useful.
 */
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoDetail;

/**
 * 播放控制面板：暂停/播放、进度与时间、锁定、拉伸；顶栏有片名、播放源、剧集、清晰度、分享、缓存和来源。
 * It lies over the screen the VideoView is on, and the player screen hears of the menu
 * buttons through OnClickMenuBtnListener.
 */
public class MediaController extends FrameLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Milliseconds the controls stay up after show(); each click or drag restarts this countdown.
	 */
	private static final int sDefaultTimeout = 3000;
	/**
	 * Message codes that ControllerHandler acts on: FADE_OUT calls hide, and SHOW_PROGRESS
	 * refreshes the bar and reposts itself.
	 */
	static final int FADE_OUT = 1;
	static final int SHOW_PROGRESS = 2;

	public interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();

		int getBufferPercentage();
	}

	public interface OnClickMenuBtnListener {
		void onClickOnScale(View v);

		void onClickOnPause();

		void onClickOnShare();

		void onClickOnVideoList(View v);

		void onClickOnVideoSource(View v);

		void onClickOnVideoDefinitionList(View v);

		void onClickOnSourceFrom(View v);

		void onClickOnForwrad();

		void onClickOnBackwrad();

		void onClickOnDownload();
	}

	/** These statics hold the views of the most recent controller while it is attached. */
	public static TextView video_from_view;
	public static TextView video_source_view;
	/**
	 * Each instance keeps its own copies of the static views, so onDetachedFromWindow can tell
	 * whether the statics still point at this controller.
	 */
	private final TextView mFromView, mSourceView;
	public View mDownloadButton;
	public View mBackwardButton;
	public View mForwardButton;
	public ImageButton mScaleButton;
	private final VideoDetail mVideoDetail;
	private final View mTopBar, mTopButtons, mBottomBar, mBackButton, mShareButton, mVideoListButton;
	private final Button mPauseButton, mLockButton;
	private final TextView mFileName, mDefinitionView, mCurrentTime, mEndTime;
	private final SeekBar mProgress;
	final ControllerHandler mHandler = new ControllerHandler(this);
	MediaPlayerControl mPlayer;
	private OnClickMenuBtnListener mMenuListener;
	private boolean mShowing;
	/**
	 * True while the user drags the bar: setProgress then returns 0 without touching the views,
	 * and ControllerHandler stops reposting, so the thumb is not pulled back under the finger.
	 */
	boolean mDragging;
	private boolean mLocked;

	public MediaController(Context context, VideoDetail videoDetail) {
		super(context);
		mVideoDetail = videoDetail;
		// Inflates straight into this FrameLayout, so every findViewById below searches the
		// inflated layout.
		LayoutInflater.from(context).inflate(R.layout.mediacontroller, this);
		mTopBar = findViewById(R.id.mediacontroller_top);
		mTopButtons = findViewById(R.id.mediacontroller_top_buttons);
		mBottomBar = findViewById(R.id.mediacontroller_bottom);
		mBackButton = findViewById(R.id.mediacontroller_back);
		mFileName = (TextView) findViewById(R.id.mediacontroller_file_name);
		video_from_view = (TextView) findViewById(R.id.video_from_view);
		video_source_view = (TextView) findViewById(R.id.video_source_view);
		mFromView = video_from_view;
		mSourceView = video_source_view;
		mVideoListButton = findViewById(R.id.mediacontroller_video_list);
		mDefinitionView = (TextView) findViewById(R.id.mediacontroller_definition);
		mShareButton = findViewById(R.id.mediacontroller_share);
		mDownloadButton = findViewById(R.id.mediacontroller_download);
		mLockButton = (Button) findViewById(R.id.mediacontroller_lock);
		mBackwardButton = findViewById(R.id.mediacontroller_backward);
		mPauseButton = (Button) findViewById(R.id.mediacontroller_play_pause);
		mForwardButton = findViewById(R.id.mediacontroller_forward);
		mCurrentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
		mProgress = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		mEndTime = (TextView) findViewById(R.id.mediacontroller_time_total);
		mScaleButton = (ImageButton) findViewById(R.id.mediacontroller_scale);
		// All these views share onClick, which tells them apart by object identity.
		View[] buttons = { mBackButton, video_from_view, video_source_view, mVideoListButton, mDefinitionView,
				mShareButton, mDownloadButton, mLockButton, mBackwardButton, mPauseButton, mForwardButton,
				mScaleButton };
		for (View button : buttons) {
			button.setOnClickListener(this);
		}
		// The bar counts in thousandths of the duration, and the buffer percentage times 10 uses
		// the same scale for the secondary progress.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(this);
		setVideoSourceName();
		// Starts hidden; mShowing is false until the first show().
		setVisibility(View.GONE);
	}

	void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	/** Lies over the screen the anchor is on (over its parent when it is on none). */
	void setAnchorView(View anchor) {
		// android.R.id.content is the activity's content frame, so adding the controller there
		// with MATCH_PARENT covers the whole screen and not just the video view.
		View content = anchor.getRootView().findViewById(android.R.id.content);
		ViewGroup parent = (ViewGroup) (content != null ? content : anchor.getParent());
		// The getParent check keeps a second setAnchorView from adding the same view twice, since
		// a view can have only one parent.
		if (getParent() == null && parent != null) {
			parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void setOnClickMenuBtnListener(OnClickMenuBtnListener listener) {
		mMenuListener = listener;
	}

	public MediaPlayerControl getMediaPlayer() {
		return mPlayer;
	}

	public long getCurrentPosition() {
		return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
	}

	public long getDuration() {
		// -1 means the duration is unknown, the same value VideoView returns before it is
		// prepared.
		return mPlayer == null ? -1 : mPlayer.getDuration();
	}

	/** 已缓冲的百分比 */
	public int getProgress() {
		return mPlayer == null ? 0 : mPlayer.getBufferPercentage();
	}

	public boolean isLocked() {
		return mLocked;
	}

	public boolean isShowing() {
		return mShowing;
	}

	/** 本地播放时隐藏顶栏上只对在线播放有用的按钮 */
	public void setHideTopButton(boolean hide) {
		mTopButtons.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public void setSourceFrom(String sourceFrom) {
		mFromView.setText(sourceFrom);
	}

	public void setVideoName(String name) {
		mFileName.setText(name);
	}

	/** Shows the name of the detail's current source, and returns it. */
	public String setVideoSourceName() {
		String name = "";
		if (mVideoDetail != null && mVideoDetail.getCurrentVideoSource() != null
				&& mVideoDetail.getCurrentVideoSource().getTitle() != null) {
			name = mVideoDetail.getCurrentVideoSource().getTitle();
		}
		mSourceView.setText(name);
		return name;
	}

	public void setDefinitionName(String name) {
		mDefinitionView.setText(name);
	}

	public void show() {
		show(sDefaultTimeout);
	}

	/** Shows the controls for timeout ms (0: until hidden). */
	public void show(int timeout) {
		// Only the first show refreshes the bar and makes the panel visible; a later call while
		// showing just updates the button and restarts the timers.
		if (!mShowing) {
			setProgress();
			setVisibility(View.VISIBLE);
			mShowing = true;
		}
		updatePausePlay();
		// ControllerHandler reposts itself for the next whole second of position, so at 12 300 ms
		// the next refresh comes 700 ms later.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		// Earlier fade-outs are dropped first, so each show restarts the countdown instead of an
		// older one hiding the panel early.
		mHandler.removeMessages(FADE_OUT);
		if (timeout != 0) {
			mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
		}
	}

	public void hide() {
		if (mShowing) {
			// Stops the refresh loop while hidden; show() restarts it.
			mHandler.removeMessages(SHOW_PROGRESS);
			setVisibility(View.GONE);
			mShowing = false;
		}
	}

	/** Shows the position and buffer on the bar and the times; returns the position. */
	long setProgress() {
		// While the bar is dragged, the returned 0 only serves ControllerHandler, which does not
		// repost then anyway.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		if (duration > 0) {
			// Long arithmetic keeps 1000 times a long position from overflowing; for example 90
			// 000 ms of 360 000 gives 250. The thumb stays put while the duration is unknown (0 or
			// -1).
			mProgress.setProgress((int) (1000L * position / duration));
		}
		// A 45% buffer becomes 450 on the 1000-step bar.
		mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
		mCurrentTime.setText(DateUtils.formatElapsedTime(position / 1000));
		// Clamped so an unknown duration of -1 shows as zero time.
		mEndTime.setText(DateUtils.formatElapsedTime(Math.max(duration, 0) / 1000));
		return position;
	}

	private void updatePausePlay() {
		boolean playing = mPlayer != null && mPlayer.isPlaying();
		mPauseButton.setText(playing ? R.string.mediacontroller_pause : R.string.mediacontroller_play);
	}

	/** 锁定后只留下锁定按钮 */
	private void setLocked(boolean locked) {
		// The lock button sits outside the top and bottom bars, so it stays reachable to unlock.
		mLocked = locked;
		int visibility = locked ? View.GONE : View.VISIBLE;
		mTopBar.setVisibility(visibility);
		mBottomBar.setVisibility(visibility);
		mLockButton.setText(locked ? R.string.mediacontroller_unlock : R.string.mediacontroller_lock);
	}

	@Override
	public void onClick(View v) {
		// Any click first restarts the three-second timeout, so pressing a button keeps the
		// controls up.
		show();
		if (v == mLockButton) {
			setLocked(!mLocked);
		} else if (v == mBackButton) {
			((Activity) getContext()).finish();
		} else if (v == mPauseButton) {
			// Toggles the player, then refreshes the button label from the player's new state
			// before telling the listener.
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			} else {
				mPlayer.start();
			}
			updatePausePlay();
			if (mMenuListener != null) {
				mMenuListener.onClickOnPause();
			}
		} else if (mMenuListener != null) {
			// The remaining buttons only forward to the listener, so with no listener set they do
			// nothing beyond keeping the controls shown.
			if (v == mScaleButton) {
				mMenuListener.onClickOnScale(v);
			} else if (v == mShareButton) {
				mMenuListener.onClickOnShare();
			} else if (v == mVideoListButton) {
				mMenuListener.onClickOnVideoList(v);
			} else if (v == video_source_view) {
				mMenuListener.onClickOnVideoSource(v);
			} else if (v == mDefinitionView) {
				mMenuListener.onClickOnVideoDefinitionList(v);
			} else if (v == video_from_view) {
				mMenuListener.onClickOnSourceFrom(v);
			} else if (v == mForwardButton) {
				mMenuListener.onClickOnForwrad();
			} else if (v == mBackwardButton) {
				mMenuListener.onClickOnBackwrad();
			} else if (v == mDownloadButton) {
				mMenuListener.onClickOnDownload();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears a static only if it still holds this instance's view, so detaching an older
		// controller does not wipe a newer one's views.
		if (video_from_view == mFromView) {
			video_from_view = null;
		}
		if (video_source_view == mSourceView) {
			video_source_view = null;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		mDragging = true;
		// show(0) keeps the controls up with no timeout for the whole drag; the refresh loop is
		// then stopped so it cannot move the thumb.
		show(0);
		mHandler.removeMessages(SHOW_PROGRESS);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser && mPlayer != null) {
			// Seeks live while dragging; for example duration 600 000 ms and progress 250 give 150
			// 000 ms, shown as 02:30.
			long position = mPlayer.getDuration() * progress / 1000;
			mPlayer.seekTo(position);
			mCurrentTime.setText(DateUtils.formatElapsedTime(position / 1000));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// show() restarts both the refresh loop and the timeout that the drag suspended.
		mDragging = false;
		show();
	}
}
