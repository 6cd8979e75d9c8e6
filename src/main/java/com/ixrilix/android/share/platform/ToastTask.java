/*
 * Shows the given text as a share toast on the QQ share's activity, with a duration argument of
 * 4000, when run.
 */
package com.ixrilix.android.share.platform;

import com.ixrilix.android.share.ui.ShareToast;

public class ToastTask implements Runnable {
	final QQFriendShare share;
	String mText;

	public ToastTask(final QQFriendShare share, final String toastText) {
		this.share = share;
		this.mText = toastText;
	}

	@Override
	public void run() {
		ShareToast.show(this.mText,
				this.share.activity, 4000, false);
	}
}
