/*
 * Sends the owner's buildLocalImageBundle result to QQ through its Tencent instance, activity and
 * listener.
 */
package com.ixrilix.android.share.platform;

class QQShareMainRunnable implements Runnable {
	final QQFriendShare owner;

	QQShareMainRunnable(QQFriendShare owner) {
		this.owner = owner;
	}

	public void run() {
		owner.tencent.shareToQQ(owner.activity, owner.buildLocalImageBundle(), owner.mListener);
	}
}
