package com.ixrilix.android.share.weibo;

/**
 * Posted once a token is at hand (saved or just signed in): closes the sign-in dialog and shares
 * with the token.
 */
class OAuthFinishRunnable implements Runnable {
	final WeiboShare weiboShare;
	private final String accessToken;
	private final String uid;

	OAuthFinishRunnable(WeiboShare weiboShare, String accessToken, String uid) {
		this.weiboShare = weiboShare;
		this.accessToken = accessToken;
		this.uid = uid;
	}

	public void run() {
		weiboShare.authToken = accessToken;
		weiboShare.uid = uid;
		if (weiboShare.shareDialog != null && weiboShare.shareDialog.isShowing()) {
			weiboShare.shareDialog.dismiss();
		}
		weiboShare.share(accessToken);
	}
}
