/*
 * First step of phone binding inside MsgVerifyFragmentActivity. The user enters a phone number and
 * password, and a click sends them with the "ticket" argument to the verify-code engine. On
 * success the fragment copies its arguments, adds the phone, password and new ticket, and asks the
 * host to show the message-verify step. The cast in onActivityCreated ties this fragment to that
 * host.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.VerifyCodeBundlePhoneEngine;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 绑定手机第一步: 输入手机号与密码, 请求验证码; 发出后转到 MsgVerifyFragment
 */
public class BundlePhoneFragment extends Fragment implements View.OnClickListener, VerifyCodeBundlePhoneEngine.CallBack {

	private EditText phoneInput;
	private EditText passwordInput;
	private MsgVerifyFragmentActivity activity;
	private VerifyCodeBundlePhoneEngine verifyCodeEngine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_bundle_phone, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MsgVerifyFragmentActivity) getActivity();
		phoneInput = (EditText) getView().findViewById(R.id.et_bundle_phone_number);
		passwordInput = (EditText) getView().findViewById(R.id.et_bundle_phone_password);
		((Button) getView().findViewById(R.id.but_bundle_phone_next)).setOnClickListener(this);
		getView().findViewById(R.id.tv_left).setOnClickListener(this);
		verifyCodeEngine = new VerifyCodeBundlePhoneEngine(this);
	}

	@Override
	public void onClick(View v) {
		// The left title view acts as back; every other view registered here, the next button,
		// falls through to the request.
		if (v.getId() == R.id.tv_left) {
			activity.finish();
			return;
		}
		String phone = phoneInput.getText().toString().trim();
		// Only the phone is checked for emptiness, so an empty password is still sent.
		if (TextUtils.isEmpty(phone)) {
			activity.showToast(getResources().getString(R.string.bundle_phone_number_empty));
		} else {
			// The host always sets arguments, but the "ticket" entry is null if the launch extras
			// lacked it.
			verifyCodeEngine.getMsgVerifyCode(phone, passwordInput.getText().toString(), getArguments().getString("ticket"));
		}
	}

	@Override
	public void bundleVerifysucceed(String content, String ticket) {
		activity.showToast(content);
		// Copied so the original arguments keep the old ticket, while the new bundle carries the
		// fresh ticket into the next step.
		Bundle arguments = new Bundle(getArguments());
		arguments.putString("phoneNumber", phoneInput.getText().toString().trim());
		arguments.putString("password", passwordInput.getText().toString());
		arguments.putString("ticket", ticket);
		activity.showMsgVerify(arguments);
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		// Flag "203" goes through the activity's shared tip path. Other errors get confirm dialog
		// 207, whose buttons are handled by BundlePhoneDialogListener.
		if ("203".equals(flag)) {
			activity.showErrorTip(flag, content, activity);
		} else {
			new DialogUtils(activity).createConfirmDialogs(207, getResources().getString(R.string.tip_show_tip_title),
					content, getResources().getString(R.string.bundle_phone_confirm), new BundlePhoneDialogListener(this)).show();
		}
	}

	@Override
	public void error(int flag) {
		activity.showErrorToastBase(flag);
	}
}
