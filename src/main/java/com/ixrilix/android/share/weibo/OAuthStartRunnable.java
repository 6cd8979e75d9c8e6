/*
 * Wraps startOAuth so checkSavedToken can post it to the handler.
 */
package com.ixrilix.android.share.weibo;

class OAuthStartRunnable implements Runnable {
    final WeiboShare weiboShare;

    OAuthStartRunnable(WeiboShare weiboShare) {
			this.weiboShare = weiboShare;
		}

    public void run() {
        weiboShare.startOAuth();
    }
}
