/*
 * Posted by WebImageLoadTask once the image is saved to the cache; it then runs the mail share.
 */
package com.ixrilix.android.share.platform;

class ImageReadyRunnable implements Runnable {

	final MailShare owner;

	ImageReadyRunnable(MailShare owner) {
		this.owner = owner;
	}

	public void run() {
		owner.shareByMail();
	}
}
