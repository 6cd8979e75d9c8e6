package com.torbevio.video.ui.widget;

import android.content.Context;

/**
 * INTERIM, branch w61 only: a compile-time placeholder so that the player's share button
 * (ui.play.MenuButtonClickListener) builds before the share developer's ShareDialog
 * (src/main/java) is in the build. It shows nothing. Delete this file when merging with the real
 * ShareDialog.
 */
public class ShareDialog {
	public ShareDialog(Context context, int theme) {
	}

	public void showDialog(String name, String version, String vid, String pid, String webType) {
	}
}
