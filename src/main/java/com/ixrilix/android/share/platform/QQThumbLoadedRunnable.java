/*
 * Posted after decoded thumbnail bytes are saved; it calls the QQ share's shareText.
 */
package com.ixrilix.android.share.platform;

class QQThumbLoadedRunnable implements Runnable {
	final QQThumbLoadTask owner;

	QQThumbLoadedRunnable(QQThumbLoadTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.shareText();
	}
}
