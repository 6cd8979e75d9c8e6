/*
 * Calls shareText with the given token on a new thread; share picks it when the thumbnail is empty
 * and contentMap's type is not img.
 */
package com.ixrilix.android.share.weibo;

class ShareTextImageThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareTextImageThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
        weiboShare.shareText(accessToken);
   }
}
