/*
 * Calls shareLink with the given token on a new thread; share picks it for a non-empty thumbnail
 * when AuthLevel is 0.
 */
package com.ixrilix.android.share.weibo;

class ShareLinkThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareLinkThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
       weiboShare.shareLink(accessToken);
    }
}
