/*
 * Calls shareLink with the given token on a new thread; share picks it in its first branch when
 * AuthLevel is 0.
 */
package com.ixrilix.android.share.weibo;

class ShareLinkTextThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareLinkTextThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
           weiboShare.shareLink(accessToken);
    }
}
