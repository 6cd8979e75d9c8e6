/*
 * Sends the QQ bundle that buildWebBundle makes from the given text, through the owner's Tencent
 * instance and listener.
 */
package com.ixrilix.android.share.platform;

class QQShareWebRunnable implements Runnable {
	final QQFriendShare owner;
	private final String text;

	QQShareWebRunnable(QQFriendShare owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void run() {
		owner.tencent.shareToQQ(owner.activity, owner.buildWebBundle(text), owner.mListener);
	}
}
