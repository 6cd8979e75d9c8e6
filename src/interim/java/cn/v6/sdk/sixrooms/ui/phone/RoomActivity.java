package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that the live room list
 * (RoomListActivity, MyAttentionActivity, BbInfoUtils) builds before the real RoomActivity
 * (src/main/java), whose sources reach into the gift, account and pay screens, is in the build.
 * Delete this file when RoomActivity.java leaves the pom's excludes.
 */
public class RoomActivity extends Activity {
	public static Context mContext;
}
