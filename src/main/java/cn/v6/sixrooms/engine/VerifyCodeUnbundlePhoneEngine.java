/*
 * Requests a verification code for unbinding the current user's phone. getMsgVerifyCode posts the
 * auth page name, the logged-in user's id as logiuid and encpass to the index endpoint with
 * act=unbundle. A VerifyCodeUnbundlePhoneHandler built on this engine is given the asynchronous
 * reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 解绑编辑框的获取验证码
 * 
 * @ClassName: VerifyCodeUnbundlePhoneEngine
 * @Description: 手机获取验证码
 * 
 */
public class VerifyCodeUnbundlePhoneEngine {

	protected static final String TAG = VerifyCodeUnbundlePhoneEngine.class.getSimpleName();
	private String authPage = "auth-getAuthCode.php";
	CallBack callBack;

	public VerifyCodeUnbundlePhoneEngine(CallBack callBack){
		this.callBack = callBack;
	}

	public void getMsgVerifyCode(String encpass){
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair padapi = new BasicNameValuePair("padapi", authPage);
		// With no logged-in user, nothing is sent and flag "203" with empty content is reported
		// through handleErrorInfo synchronously, so the caller sees it before the method returns.
		if (GlobleValue.mUserBeans == null) {
			callBack.handleErrorInfo(String.valueOf(203), "");
			return;
		}
		BasicNameValuePair logiuid = new BasicNameValuePair("logiuid", GlobleValue.mUserBeans.getId());
		BasicNameValuePair keypass = new BasicNameValuePair("encpass", encpass);
		list.add(padapi);
		list.add(logiuid);
		list.add(keypass);
		String url = UrlStrs.URL_INDEX_INFO + "?act=unbundle";
		VerifyCodeUnbundlePhoneHandler handler = new VerifyCodeUnbundlePhoneHandler(this);
		new NetworkService().sendAsyncRequest(handler, url, list);
		LogTool.i("url=" + url);
	}

	public interface CallBack{
		public void unbundleVerifysucceed(String phoneToken);
		public void handleErrorInfo(String flag, String content);
		public void error(int flag);
	}
}
