/*
 * Base activity for the phone screens, giving toast, error and tip-dialog helpers plus logout.
 * Every flag/content error entry point ends in showTip, which logs out on the re-login flag and,
 * through tipDialog, keeps at most one tip dialog open. Subclasses call onDestroyBase on teardown
 * so that dialog and the shared progress dialog are closed.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.Utility;

/**
 * 直播间各界面的基类: 提示、错误处理与注销
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * The single tip dialog tracked by this activity; each showTip call dismisses the previous one
	 * before replacing it.
	 */
	private Dialog tipDialog;

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 1006 为网络错误, 其余 (1007 解析错误等) 为服务器错误
	 */
	public void showErrorToastBase(int errorCode) {
		if (errorCode == GlobleValue.NET_CONNECT_ERROE) {
			showToast(getString(R.string.tip_network_error_title));
		} else {
			showToast(getString(R.string.tip_server_busy_title));
		}
	}

	/**
	 * 服务器返回的错误: flag 为 "203" (登录失效) 时先注销, 再以提示框显示 content
	 */
	public void showTip(String flag, String content, Activity activity) {
		// The flag arrives as text, so the constant is turned into its decimal string before
		// comparing.
		if (String.valueOf(GlobleValue.RESTART_LOGIN).equals(flag)) {
			logout();
		}
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		// Built on the passed activity's context, which may not be this activity, yet it is still
		// tracked here for later dismissal.
		tipDialog = new DialogUtils(activity).createDiaglog(getString(R.string.tip_show_tip_title), content);
		tipDialog.show();
	}

	public void showTip(String flag, String content) {
		showTip(flag, content, this);
	}

	public void showErrorTip(String flag, String content, Activity activity) {
		showTip(flag, content, activity);
	}

	public void showBundleErrorTip(String flag, String content, Activity activity) {
		showTip(flag, content, activity);
	}

	public void showErrorDialog(String flag, String content, Activity activity) {
		showTip(flag, content, activity);
	}

	public void handleErrorInfo(String flag, String content, Activity activity) {
		showTip(flag, content, activity);
	}

	public void handleErrorResultBase(String flag, String content, Activity activity) {
		showTip(flag, content, activity);
	}

	public void handleErrorResult(String flag, String content, Activity activity) {
		handleErrorResultBase(flag, content, activity);
	}

	/**
	 * 注销: 清除保存的票据和当前用户
	 */
	public void logout() {
		SaveUserInfoUtils.clearEncpass(this);
		// Both the global bean and the logged-in flag are reset, so code that checks either one
		// sees the logged-out state.
		GlobleValue.setUserBean(null);
		GlobleValue.mLogined = false;
	}

	public void dismissProgress() {
		Utility.cancleProgressDialog();
	}

	/**
	 * 界面销毁时关闭仍在显示的框
	 */
	public void onDestroyBase() {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		dismissProgress();
	}
}
