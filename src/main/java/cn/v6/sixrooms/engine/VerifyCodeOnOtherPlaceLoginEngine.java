/*
 * Requests a verification code when a login is reported from another place. getVerify puts the
 * ticket in the query string of the index endpoint with act=login and posts the auth page name as
 * the only body parameter. A VerifyCodeOnOtherPlaceLoginHandler built on this engine is given the
 * asynchronous reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登陆页面，其它地方登陆，获取验证码的engine
 *
 */
public class VerifyCodeOnOtherPlaceLoginEngine {

    protected static final String TAG = VerifyCodeOnOtherPlaceLoginEngine.class.getSimpleName();
    private String authPage = "auth-getAuthCode.php";
    CallBack callBack;

    public VerifyCodeOnOtherPlaceLoginEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getVerify(String ticket) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair padapi = new BasicNameValuePair("padapi", authPage);
        list.add(padapi);
        // The ticket is URL-encoded before it goes into the query string, and any '|' left in the
        // assembled URL is then removed.
        ticket = URLEncoder.encode(ticket);//需要转码才能访问网络
        String url = (UrlStrs.URL_INDEX_INFO + "?act=login&ticket=" + ticket).replace("|", "");
        VerifyCodeOnOtherPlaceLoginHandler handler = new VerifyCodeOnOtherPlaceLoginHandler(this);
        new NetworkService().sendAsyncRequest(handler, url, list);
        // ticket不写入日志
        LogTool.i("url=" + UrlStrs.URL_INDEX_INFO + "?act=login" + "  list=" + list);
    }

    /**
     * Receiver of the outcome: verifysucceed carries a ticket, handleErrorInfo a server flag and
     * message, error a numeric code.
     */
    public interface CallBack {
        public void verifysucceed(String ticket);

        public void handleErrorInfo(String flag, String content);

        public void error(int errorCode);
    }
}
