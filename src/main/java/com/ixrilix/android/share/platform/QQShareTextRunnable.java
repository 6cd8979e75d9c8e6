/*
 * Sends the owner's buildAudioBundle result to QQ through its Tencent instance, activity and
 * listener.
 */
package com.ixrilix.android.share.platform;

class QQShareTextRunnable implements Runnable {
	final QQFriendShare owner;

	QQShareTextRunnable(QQFriendShare owner) {
		this.owner = owner;
	}

	public void run() {
		owner.tencent.shareToQQ(owner.activity, owner.buildAudioBundle(), owner.mListener);
	}
}
