/*
 * Calls shareImage with the given token on a new thread; share picks it for a non-empty thumbnail
 * when AuthLevel is nonzero.
 */
package com.ixrilix.android.share.weibo;

class ShareImageThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareImageThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
      weiboShare.shareImage(accessToken);
    }
}
