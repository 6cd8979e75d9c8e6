/*
 * Posted after a thumbnail read from a URL is saved; it calls the QQ share's shareText.
 */
package com.ixrilix.android.share.platform;

class QQThumbFallbackRunnable implements Runnable {
	final QQThumbLoadTask owner;

	QQThumbFallbackRunnable(QQThumbLoadTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.shareText();
	}
}
