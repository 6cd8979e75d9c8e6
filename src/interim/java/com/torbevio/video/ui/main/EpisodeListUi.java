package com.torbevio.video.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbevio.video.model.VideoSource;

import java.util.ArrayList;

/**
 * INTERIM, branch w5 only: a compile-time placeholder with the start method of the offline
 * episode list (src/main/java's EpisodeListUi, the downloads issue's), as it stands there, so
 * that the detail screen builds before that screen is in the build. Delete this file when merging
 * with it.
 */
public class EpisodeListUi extends Activity {
    public static void start(Context mContext, String vid, String sid, String webtype, ArrayList<VideoSource> videoSources) {
        Intent intent = new Intent(mContext, EpisodeListUi.class);
        intent.putExtra("sid", sid);
        intent.putExtra("vid", vid);
        intent.putExtra("webtype", webtype);
        intent.putExtra("videoSource", videoSources);
        mContext.startActivity(intent);
    }
}
