/*
 * Holds the CallBack for a partner-account login and starts the login by running a LoginChildTask.
 */
package cn.v6.sixrooms.engine;

/**
 * 合作方账号登录: LoginChildTask 发出请求, LoginChildHandler 处理回复
 */
public class PartnerLoginEngine {

	protected static final String TAG = "PartnerLoginEngine";
	CallBack callBack;

	public PartnerLoginEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * account 为合作方的用户名
	 */
	public void login(String account) {
		// run is called directly on the caller's thread, not through a Thread or executor.
		new LoginChildTask(this, account).run();
	}

	public interface CallBack {
		/** encpass 为登录后的票据 */
		public void loginSuccess(String uid, String encpass);

		/** 需先绑定手机 */
		public void bundlePhone(String alias, String ticket);

		public void handleErrorInfo(String code, String msg);

		public void error(int error);
	}
}
