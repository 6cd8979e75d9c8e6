/*
 * Watches the authorization WebView for a page load whose URL begins with the redirect URI, which
 * is where the authorization code arrives. It stops that load and puts the dialog into its loading
 * state. A missing code is reported as an auth error; otherwise the code goes to
 * AccessTokenThread, which runs the exchange off the WebView's thread.
 */
package com.ixrilix.android.share.weibo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.share.ui.ShareToast;

class OAuthWebViewClient extends WebViewClient {
    final WeiboShare weiboShare;
 
    OAuthWebViewClient(WeiboShare weiboShare) {
			super();
			this.weiboShare = weiboShare;
		}
    @Override
    public void onPageStarted(WebView webview, String url, Bitmap facIcon) {
        // Prefix match, so a URL such as redirectUri followed by ?code=abc is caught here.
        if(url.startsWith(weiboShare.redirectUri)) {
            weiboShare.webView.stopLoading();
            // getQueryParameter gives null or empty when the redirect carries no code, which the
            // check below reports.
            String code = Uri.parse(url).getQueryParameter("code");
            if (weiboShare.shareDialog!=null) {
                weiboShare.shareDialog.setLoading(true);
            }
            if(TextUtils.isEmpty(code)) {
                weiboShare.reportAuthError(false, "", "", -1, "6", "authorize return code is null");
                return;
            }
            ShareToast.show("正在登陆...", weiboShare.activity, 1, true);
            new AccessTokenThread(this, code).start();
        }
    }
}
