package com.torbevio.video.ui.main;

import android.app.Activity;

import com.torbevio.video.model.VideoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * INTERIM, branch w7 only: a compile-time placeholder so that com.rensalia.video.ads (whose
 * NotificationHelper opens the home screen) builds before the start chain brings the real
 * NewHomeActivity (src/main/java) into the build. Delete this file and its source root in pom.xml
 * when merging with the start chain.
 */
public class NewHomeActivity extends Activity {
	// INTERIM (branch w71): the real NewHomeActivity's constant, which EpisodeListUi and OfflineDownloadManagerUi broadcast
	public static String ATTENTION_ACTION = "com.torbevio.video.download.attention";
	// INTERIM (branch w61): the real NewHomeActivity's flag, which the player (VideoViewBuffer) reads
	public static boolean isLaunched = false;
	// INTERIM (branch w5): the real NewHomeActivity's favourites list, which MycollectUi reads and writes
	static public List<VideoDetail> favoriteVideos = new ArrayList<VideoDetail>();
}
