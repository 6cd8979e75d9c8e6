package com.torbevio.video.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * INTERIM, branch w4 only: a compile-time placeholder so that the category lists and search (which
 * open the detail screen) build before the detail screen's VideoDetailUi (src/main/java) is in the
 * build. launch() is the real one's. Delete this file when merging with the detail screen.
 */
public class VideoDetailUi extends Activity {
	public static String vid;

	public static void launch(Context context, String videoId, String pname) {
		Intent i = new Intent(context, VideoDetailUi.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		VideoDetailUi.vid = videoId;
		context.startActivity(i);
	}
}
