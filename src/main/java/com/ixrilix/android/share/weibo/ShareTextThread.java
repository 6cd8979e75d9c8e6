/*
 * Calls shareText with the given token on a new thread; share picks it in its first branch when
 * contentMap's type is not img.
 */
package com.ixrilix.android.share.weibo;

class ShareTextThread extends Thread {
    final WeiboShare weiboShare;

    private final String accessToken;

    ShareTextThread(WeiboShare weiboShare, String accessToken) {
			this.weiboShare = weiboShare;
			this.accessToken = accessToken;
		}

    public void run() {
    	weiboShare.shareText(accessToken);
    }
}
