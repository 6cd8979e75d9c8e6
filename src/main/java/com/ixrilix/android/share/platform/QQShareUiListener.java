/*
 * Receives the QQ SDK's share callbacks for a QQFriendShare and turns each one into an
 * onShareResult call tagged with the owner's shareType. Only the cancel path also copies the
 * Tencent access token, open id and expiry into ImageUtil's static fields.
 */
package com.ixrilix.android.share.platform;

import com.ixrilix.android.share.util.ImageUtil;
import com.ixrilix.android.share.util.ShareLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareUiListener implements IUiListener {
	final QQFriendShare owner;

	QQShareUiListener(QQFriendShare owner) {
		this.owner = owner;
	}

	public void onCancel() {
		ShareLog.log("QQ好友分享回调 onCancel");
		owner.onShareResult(false, owner.shareType+"", "用户取消登录");
		// This null check guards only the token copy; onShareResult has already run above.
		if(owner.tencent != null) {
			ImageUtil.accessToken = owner.tencent.getAccessToken();
			ImageUtil.openId = owner.tencent.getOpenId();
			// getExpiresIn is used as seconds: it is multiplied by 1000L, which makes the product
			// a long, and added to the millisecond clock. For example, 7200 gives now plus
			// 7,200,000 ms.
			ImageUtil.expireTime = System.currentTimeMillis()
					+ owner.tencent.getExpiresIn() * 1000L;
		}
	}

	public void onComplete(Object response) {
		owner.onShareResult(true, owner.shareType+"", "succeed");
		ShareLog.log("QQ好友分享回调 onComplete");
	}

	public void onError(UiError e) {
		ShareLog.log("QQ好友分享回调>onError  " + String.format("error code = %s, error detail = %s, error message = %s", e.errorCode, e.errorDetail, e.errorMessage));
		owner.onShareResult(false, owner.shareType+"", String.format("error code = %s, error detail = %s, error message = %s", e.errorCode, e.errorDetail, e.errorMessage));
	}
}
