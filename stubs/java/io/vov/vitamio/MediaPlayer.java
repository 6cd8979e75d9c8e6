/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (its own native renderer, which can't be had
 * here): hands each call on to android.media.MediaPlayer, and its events back to the Vitamio
 * listeners. As Vitamio does, it reports MEDIA_INFO_BUFFERING_START when a stream starts to open
 * and MEDIA_INFO_BUFFERING_END once it is prepared; Android's own info, buffering, completion and
 * error events are handed on as they come.
 */
package io.vov.vitamio;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
	private final Handler mHandler = new Handler();
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnInfoListener mOnInfoListener;
	private OnErrorListener mOnErrorListener;
	private float mSpeed = 1.0f;
	private boolean mReleased;

	public MediaPlayer(Context context) {
		AndroidEvents events = new AndroidEvents(this);
		mPlayer.setOnPreparedListener(events);
		mPlayer.setOnCompletionListener(events);
		mPlayer.setOnBufferingUpdateListener(events);
		mPlayer.setOnInfoListener(events);
		mPlayer.setOnErrorListener(events);
	}

	public void setDataSource(Context context, Uri uri) throws IOException {
		mPlayer.setDataSource(context, uri);
	}

	public void setDisplay(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	public void prepareAsync() {
		// posted first, so it comes before the prepared event however soon that is
		mHandler.post(new AndroidEvents(this));
		mPlayer.prepareAsync();
	}

	public void start() {
		mPlayer.start();
		if (mSpeed != 1.0f) {
			mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
		}
	}

	public void pause() {
		mPlayer.pause();
	}

	public void release() {
		mReleased = true;
		mPlayer.release();
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public void seekTo(long msec) {
		mPlayer.seekTo((int) msec);
	}

	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public long getDuration() {
		return mPlayer.getDuration();
	}

	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	public void setPlaybackSpeed(float speed) {
		mSpeed = speed;
		// Android starts a paused player that is given a speed, so a paused one takes it at start()
		if (mPlayer.isPlaying()) {
			mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	/** Android's events for one player, and (as a Runnable) the buffering start of its opening. */
	private static class AndroidEvents implements Runnable, android.media.MediaPlayer.OnPreparedListener,
			android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnBufferingUpdateListener,
			android.media.MediaPlayer.OnInfoListener, android.media.MediaPlayer.OnErrorListener {
		private final MediaPlayer player;

		AndroidEvents(MediaPlayer player) {
			this.player = player;
		}

		@Override
		public void run() {
			if (!player.mReleased && player.mOnInfoListener != null) {
				player.mOnInfoListener.onInfo(player, MEDIA_INFO_BUFFERING_START, 0);
			}
		}

		@Override
		public void onPrepared(android.media.MediaPlayer mp) {
			if (player.mOnPreparedListener != null) {
				player.mOnPreparedListener.onPrepared(player);
			}
			onInfo(mp, MEDIA_INFO_BUFFERING_END, 0);
		}

		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			if (player.mOnCompletionListener != null) {
				player.mOnCompletionListener.onCompletion(player);
			}
		}

		@Override
		public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
			if (player.mOnBufferingUpdateListener != null) {
				player.mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
			}
		}

		@Override
		public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
			return player.mOnInfoListener != null && player.mOnInfoListener.onInfo(player, what, extra);
		}

		@Override
		public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
			return player.mOnErrorListener != null && player.mOnErrorListener.onError(player, what, extra);
		}
	}
}
