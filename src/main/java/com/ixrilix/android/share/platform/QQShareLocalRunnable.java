/*
 * Sends the QQ bundle that buildNewsBundle makes from the given text, using the owner's Tencent
 * instance, activity and listener.
 */
package com.ixrilix.android.share.platform;

class QQShareLocalRunnable implements Runnable {
	final QQFriendShare owner;
	private final String text;

	QQShareLocalRunnable(QQFriendShare owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void run() {
		owner.tencent.shareToQQ(owner.activity, owner.buildNewsBundle(text), owner.mListener);
	}
}
