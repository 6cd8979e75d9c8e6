/*
 * Calls shareImage with the given token on a new thread; share picks it in its first branch when
 * AuthLevel is nonzero.
 */
package com.ixrilix.android.share.weibo;

class ShareImageTextThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareImageTextThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
        weiboShare.shareImage(accessToken);
    }
}
