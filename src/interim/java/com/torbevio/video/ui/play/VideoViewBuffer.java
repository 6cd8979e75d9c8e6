package com.torbevio.video.ui.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbevio.video.model.VideoDetail;

/**
 * INTERIM, branch w71 only: a compile-time placeholder so that the offline download screens (which
 * open the player on a finished file) build before the player's VideoViewBuffer (src/main/java) is in
 * the build. Its two starters build the same Intent as the real ones. Delete this file when merging
 * with the player.
 */
public class VideoViewBuffer extends Activity {
	public static VideoDetail videoDetail;
	public static boolean historyPlay;
	public static boolean localPlay;

	public static void start(Context context, String path, VideoDetail detail, boolean historyPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		videoDetail = detail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = false;
		context.startActivity(it);
	}

	public static void startWithHistory(Context context, String path, VideoDetail videoDetail, boolean historyPlay) {
		Intent it = new Intent(context, VideoViewBuffer.class);
		VideoViewBuffer.videoDetail = videoDetail;
		it.putExtra("path", path);
		VideoViewBuffer.historyPlay = historyPlay;
		localPlay = historyPlay;
		context.startActivity(it);
	}
}
