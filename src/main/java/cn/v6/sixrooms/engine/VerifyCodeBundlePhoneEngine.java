/*
 * Requests an SMS verification code for binding a phone. getMsgVerifyCode posts the mobile number,
 * password, encpass and the auth page name to the index endpoint with act=bundle. A
 * VerifyCodeBundlePhoneHandler built on this engine is given the asynchronous reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 手机获取验证码
 * 
 * @ClassName: VerifyCodeBundlePhoneEngine
 * @Description: 手机获取验证码
 */
public class VerifyCodeBundlePhoneEngine {

	protected static final String TAG = VerifyCodeBundlePhoneEngine.class.getSimpleName();
	private String authPage = "auth-getAuthCode.php";
	CallBack callBack;

	public VerifyCodeBundlePhoneEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	public void getMsgVerifyCode(String mobile, String pass, String encpass){
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair padapi = new BasicNameValuePair("padapi", authPage);
		BasicNameValuePair keypass = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair keymobile = new BasicNameValuePair("mobile", mobile);
		BasicNameValuePair keypass2 = new BasicNameValuePair("password", pass);
		list.add(padapi);
		list.add(keypass);
		list.add(keymobile);
		list.add(keypass2);
		String url = UrlStrs.URL_INDEX_INFO + "?act=bundle";
		VerifyCodeBundlePhoneHandler handler = new VerifyCodeBundlePhoneHandler(this);
		// The request is asynchronous, so the method returns before any reply arrives, and the log
		// line records only the URL, not the parameters.
		new NetworkService().sendAsyncRequest(handler, url, list);
		LogTool.i("url=" + url);
	}

	/**
	 * Receiver of the outcome. bundleVerifysucceed carries a flag and a phone token,
	 * handleErrorInfo carries a server flag and message, and error carries a numeric code.
	 */
	public interface CallBack{
		public void bundleVerifysucceed(String flag, String phoneToken);
		public void handleErrorInfo(String flag, String content);
		public void error(int flag);
	}
	
}
