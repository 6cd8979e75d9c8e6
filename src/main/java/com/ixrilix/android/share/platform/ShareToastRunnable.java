/*
 * Runnable form of ShareToast.show for a WeChatFriendShare. It passes the same 1000 and false
 * arguments that doShare uses for its own failure toasts.
 */
package com.ixrilix.android.share.platform;

import com.ixrilix.android.share.ui.ShareToast;

public class ShareToastRunnable implements Runnable {
	final WeChatFriendShare owner;

	String text;

	public ShareToastRunnable(WeChatFriendShare owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void run() {
		ShareToast.show(text, owner.activity, 1000, false);
	}
}
