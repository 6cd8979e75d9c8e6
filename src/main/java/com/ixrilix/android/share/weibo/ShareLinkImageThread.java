/*
 * Calls shareLink with the given token on a new thread; share picks it when the thumbnail is empty
 * and AuthLevel is 0.
 */
package com.ixrilix.android.share.weibo;

class ShareLinkImageThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareLinkImageThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
  	  weiboShare.shareLink(accessToken);
    }
}
