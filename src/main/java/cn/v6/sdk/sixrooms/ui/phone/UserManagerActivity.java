/*
 * Hosts the login and register fragments in one container and finishes the login flow. Either
 * fragment reports success, which starts a user-info request with this activity as the callback.
 * The answer is stored globally, and then the activity returns RESULT_OK. Error answers close the
 * wait dialog and show a toast or tip instead, leaving the user on the form.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 登录与注册: 先显示 LoginFragment, 可切换到 RegisterFragment; 成功后取得用户信息 (房间在返回时即读取
 * GlobleValue 中的用户), 再以 RESULT_OK 返回
 */
public class UserManagerActivity extends BaseActivity implements LoginFragment.OnOperateListener,
		RegisterFragment.OnRegListener, UserInfoEngine.CallBack {

	private ImprovedProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_user_manager);
		// On recreation the fragment manager restores the shown fragment, so adding another here
		// would stack a duplicate.
		if (savedInstanceState == null) {
			showFragment(new LoginFragment());
		}
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_user_manager, fragment).commit();
	}

	/**
	 * 显示等待框, title 不显示
	 */
	public void makeView(Context context, String title, String msg) {
		// Dismisses any earlier dialog first, so at most one wait dialog is referenced at a time.
		dismiss();
		progressDialog = new ImprovedProgressDialog(context, msg);
		progressDialog.show();
	}

	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void showTipDialog(String msg) {
		new DialogUtils(this).createDiaglog(msg).show();
	}

	@Override
	public void loginOrRegisterSuccess(String flag) {
		// The flag is not read; login and register take the same path.
		new UserInfoEngine(this).getUserInfo(SaveUserInfoUtils.getEncpass(this));
	}

	@Override
	public void handleInfo(UserBean userBean) {
		dismiss();
		GlobleValue.setUserBean(userBean);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void error(int errorCode) {
		dismiss();
		showErrorToastBase(errorCode);
	}

	@Override
	public void handleErrorInfo(String code, String message) {
		dismiss();
		showTip(code, message);
	}

	@Override
	public void changeRegister() {
		showFragment(new RegisterFragment());
	}

	@Override
	public void changeLogin() {
		showFragment(new LoginFragment());
	}

	@Override
	public void registerSuccess() {
		// Reuses the login path, so registration ends with the same user-info fetch.
		loginOrRegisterSuccess("register");
	}
}
