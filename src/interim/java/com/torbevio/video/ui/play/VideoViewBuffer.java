package com.torbevio.video.ui.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbevio.video.model.VideoDetail;

/**
 * INTERIM, branches w4, w5 and w71 only: a compile-time placeholder with the start methods of
 * the player (src/main/java's VideoViewBuffer, the player issue's), as they stand there, so that
 * the category lists, search, detail, history, local-video and offline download screens build
 * before the player is in the build. Delete this file when merging with the player.
 */
public class VideoViewBuffer extends Activity {
	public static VideoDetail videoDetail;
	public static boolean historyPlay;
	public static boolean localPlay;

	public static void start(Context context, String path, VideoDetail detail,
			boolean historyPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		videoDetail = detail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = false;
		context.startActivity(it);
	}

	public static void startWithHistory(Context context, String path, VideoDetail videoDetail,
			boolean historyPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		VideoViewBuffer.videoDetail = videoDetail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = historyPlay;
		context.startActivity(it);
	}

	public static void startWithFlag(Context context, String path,
			VideoDetail detail, boolean localPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		videoDetail = detail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = false;
		VideoViewBuffer.localPlay = localPlay;
		context.startActivity(it);
	}
}
