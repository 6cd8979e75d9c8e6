package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;

/**
 * 登录与注册: 先显示 LoginFragment, 可切换到 RegisterFragment; 成功后以 RESULT_OK 返回
 */
public class UserManagerActivity extends BaseActivity implements LoginFragment.OnOperateListener,
		RegisterFragment$OnRegListener {

	private ImprovedProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_user_manager);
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
		dismiss();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void changeRegister() {
		// RegisterFragment is not in the build: its engine's handlers read RoomActivity.mContext and
		// decrypt every success reply with the hidden keys (CryptoHandle, V6StringUtils.getRSAkey)
	}

	@Override
	public void changeLogin() {
		showFragment(new LoginFragment());
	}

	@Override
	public void registerSuccess() {
		loginOrRegisterSuccess("register");
	}
}
