/*
 * Calls fetchAccessToken with the authorization code on its own thread, so the blocking token
 * exchange stays off the caller's thread.
 */
package com.ixrilix.android.share.weibo;

class AccessTokenThread extends Thread {
    final OAuthWebViewClient client;
    private final String code;
    AccessTokenThread( OAuthWebViewClient client, String code) {
			super();
			this.client = client;
			this.code = code;
		}
    public void run() {
        client.weiboShare.fetchAccessToken(code);
    }
}
