/*
 * Plays one address at a time through a fresh MediaPlayer and works as the MediaPlayerControl of a
 * MediaController. Two states drive it: mCurrentState follows the player's callbacks, and
 * mTargetState records what the caller asked for, so start, pause and seek calls made before
 * preparing take effect in onPrepared. The surface attaches whenever it exists, before or after
 * the player. A failed open or stream goes to onError, which asks the Updatable once for a new
 * address and only on a second failure shows a toast and reports completion.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torbevio.video.R;
import com.torbevio.video.http.Updatable;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * 播放视频的视图：打开地址交给 MediaPlayer，控制面板 MediaController 通过 MediaPlayerControl 读写它。
 * The stream opens as soon as it has an address; the surface joins when it is created. A stream
 * that fails asks the Updatable once for a fresh address (an expired stream), then gives up.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl,
		SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {
	/**
	 * Layout modes for setVideoLayout: SCALE fits and may leave bars, ZOOM fills and may crop.
	 */
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	/**
	 * Error, idle and preparing count as not ready: while in them, isInPlaybackState is false and
	 * the playback calls only record what was asked for.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	public interface OnVideoViewClickListener {
		void onVideoViewClick(boolean isControlsVisible);
	}

	private Uri mUri;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;
	/**
	 * A seek requested before the stream is prepared, applied in onPrepared; 0 means none is
	 * pending.
	 */
	private long mSeekWhenPrepared;
	private int mCurrentBufferPercentage;
	private int mVideoLayout = VIDEO_LAYOUT_SCALE;
	/**
	 * A forced width-to-height ratio for the picture; 0 uses the video's own size.
	 */
	private float mAspectRatio;
	/** Set once a failed stream has asked for a fresh address, cleared when a stream is prepared. */
	private boolean mRefreshed;
	private MediaController mMediaController;
	private Updatable mUpdateVideoplay;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnVideoViewClickListener mOnVideoViewClickListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new address starts from the beginning, so a pending seek from the old stream is
		// dropped.
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		// The old player is released first, so only one MediaPlayer exists at a time and its
		// callbacks stop.
		release();
		mMediaPlayer = new MediaPlayer(getContext());
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnInfoListener(this);
		mCurrentBufferPercentage = 0;
		try {
			mMediaPlayer.setDataSource(getContext(), mUri);
			// The surface may not exist yet; surfaceCreated attaches it to this player later.
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			mMediaPlayer.prepareAsync();
			// Preparing is asynchronous; onPrepared or onError moves the state on.
			mCurrentState = STATE_PREPARING;
		} catch (IOException e) {
			// A bad address goes through the same onError path as a failed stream, so it too gets
			// one request for a fresh address.
			onError(mMediaPlayer, 1, 0);
		} catch (IllegalArgumentException e) {
			onError(mMediaPlayer, 1, 0);
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			// The state falls back to idle only when a player existed to release.
			mCurrentState = STATE_IDLE;
		}
	}

	private boolean isInPlaybackState() {
		// True once prepared, playing, paused or completed, the states in which the player can
		// take start, pause, seek and position calls.
		return mMediaPlayer != null && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
	}

	public void setMediaController(MediaController controller) {
		// The old controller is hidden and taken off its parent before the new one is wired to
		// this view and anchored.
		if (mMediaController != null) {
			mMediaController.hide();
			if (mMediaController.getParent() != null) {
				((ViewGroup) mMediaController.getParent()).removeView(mMediaController);
			}
		}
		mMediaController = controller;
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
	}

	public void showController() {
		if (mMediaController != null) {
			mMediaController.show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The touch goes on to the activity's gestures; the listener hears of the tap.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mOnVideoViewClickListener != null) {
			// The listener gets whether the controls were showing before the tap, so it can decide
			// whether to show or hide them.
			mOnVideoViewClickListener.onVideoViewClick(mMediaController != null && mMediaController.isShowing());
		}
		// Returning false leaves the touch unconsumed, so it travels on to the parent and the
		// activity.
		return false;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		// The target is recorded even when not yet prepared, so onPrepared starts playback as soon
		// as it can.
		mTargetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// Pausing a player that is not playing changes nothing but the target, so a stream still
		// preparing will not start on its own.
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	public void stopPlayback() {
		release();
		mTargetState = STATE_IDLE;
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(long msec) {
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			// Before preparing, the position is kept for onPrepared instead.
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public long getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public long getDuration() {
		return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getBufferPercentage() {
		// Holds the last buffering update, or 0 once the player is released.
		return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
	}

	public void setBufferPercentage(int percent) {
		mCurrentBufferPercentage = percent;
	}

	public int getVideoLayout() {
		return mVideoLayout;
	}

	/**
	 * VIDEO_LAYOUT_SCALE fits the whole picture in the screen, VIDEO_LAYOUT_ZOOM fills the screen
	 * and crops; aspectRatio 0 keeps the video's own.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		mVideoLayout = layout;
		mAspectRatio = aspectRatio;
		// Until the video size is known this only stores the mode and ratio; onPrepared calls it
		// again to apply them.
		if (!isInPlaybackState() || mMediaPlayer.getVideoWidth() == 0 || mMediaPlayer.getVideoHeight() == 0) {
			return;
		}
		int videoWidth = mMediaPlayer.getVideoWidth();
		int videoHeight = mMediaPlayer.getVideoHeight();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float windowRatio = (float) dm.widthPixels / dm.heightPixels;
		float videoRatio = aspectRatio > 0 ? aspectRatio : (float) videoWidth / videoHeight;
		ViewGroup.LayoutParams lp = getLayoutParams();
		// The width is filled when zooming into a video narrower than the window, or when fitting
		// one wider than it. On a 1920x1080 screen with a 4:3 video, SCALE gives 1440x1080 and
		// ZOOM gives 1920x1440, cropped.
		if ((layout == VIDEO_LAYOUT_ZOOM) == (windowRatio > videoRatio)) {
			lp.width = dm.widthPixels;
			lp.height = (int) (dm.widthPixels / videoRatio);
		} else {
			lp.width = (int) (dm.heightPixels * videoRatio);
			lp.height = dm.heightPixels;
		}
		setLayoutParams(lp);
		// The surface buffer keeps the video's own size and the system scales it to the view's new
		// size.
		getHolder().setFixedSize(videoWidth, videoHeight);
	}

	public void setUpdateVideoplay(Updatable updateVideoplay) {
		mUpdateVideoplay = updateVideoplay;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnVideoViewClickListener(OnVideoViewClickListener l) {
		mOnVideoViewClickListener = l;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mCurrentState = STATE_PREPARED;
		// A successful prepare allows one more refresh, so a stream that expires later can ask
		// again.
		mRefreshed = false;
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(mp);
		}
		// Applies the stored layout now that the video's width and height are known.
		setVideoLayout(mVideoLayout, mAspectRatio);
		if (mSeekWhenPrepared != 0) {
			seekTo(mSeekWhenPrepared);
		}
		// Starts only if start() was asked for earlier; otherwise the video waits at its first
		// frame.
		if (mTargetState == STATE_PLAYING) {
			start();
		}
		showController();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The target is set to completed as well, so the view does not restart on its own; a new
		// start() sets it again.
		mCurrentState = STATE_PLAYBACK_COMPLETED;
		mTargetState = STATE_PLAYBACK_COMPLETED;
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mCurrentState = STATE_ERROR;
		// The first failure calls update() once and returns with no toast; mRefreshed stays set
		// until a stream prepares, so a second failure falls through to the end.
		if (mUpdateVideoplay != null && !mRefreshed) {
			// 播放地址过期：取一次新地址
			mRefreshed = true;
			mUpdateVideoplay.update();
			return true;
		}
		// A final failure shows the toast and reports completion, so the screen reacts as it does
		// at the end of the video.
		Toast.makeText(getContext(), R.string.VideoView_error_text_unknown, Toast.LENGTH_LONG).show();
		mTargetState = STATE_ERROR;
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(mp);
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mCurrentBufferPercentage = percent;
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returns false, leaving the player's default handling, when no listener is set or the
		// listener does not take the event.
		return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		// A player opened before the surface existed gets its display here.
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player keeps going without a picture until the surface comes back.
		mSurfaceHolder = null;
		// The player drops its display while it keeps playing; surfaceCreated gives it the new
		// one.
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(null);
		}
	}
}
