/*
 * Calls shareImage with the given token on a new thread; share starts it when the thumbnail is
 * empty and AuthLevel is nonzero.
 */
package com.ixrilix.android.share.weibo;

class ShareImageOnlyThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareImageOnlyThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
           weiboShare.shareImage(accessToken);
    }
}
