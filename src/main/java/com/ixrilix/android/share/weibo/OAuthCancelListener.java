/*
 * Turns a closed authorization dialog into a failed authorization report, passing the configured
 * SNSID from snsInfoMap and the message "oauth close".
 */
package com.ixrilix.android.share.weibo;

import com.ixrilix.android.share.listener.OAuthListener;

class OAuthCancelListener implements OAuthListener {
    final WeiboShare weiboShare;

    OAuthCancelListener(WeiboShare weiboShare) {
			this.weiboShare= weiboShare;
    }
    @Override
    public void onOAuthCancel() {
        weiboShare.reportAuthError(false,"","",-1,(String) weiboShare.snsInfoMap.get("SNSID"), "oauth close");
    }
}
