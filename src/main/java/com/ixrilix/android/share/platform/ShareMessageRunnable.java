/*
 * Shows the message in a ShareToast over the mail share's activity; the mail image loaders post it
 * to the owner's handler.
 */
package com.ixrilix.android.share.platform;

import com.ixrilix.android.share.ui.ShareToast;

class ShareMessageRunnable implements Runnable {
	final MailShare owner;
	String message;

	public ShareMessageRunnable(MailShare owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		ShareToast.show(message, owner.activity, 0, false);
	}
}
