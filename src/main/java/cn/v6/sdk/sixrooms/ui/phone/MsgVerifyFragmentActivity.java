/*
 * Single-container host for the SMS verification flow. On first creation it reads the launch
 * extras, using an empty bundle if there are none. It shows BundlePhoneFragment when "from" is
 * "bundle", and otherwise MsgVerifyFragment with the extras as arguments. Later steps replace the
 * fragment in the same container.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.v6.sixrooms.R;

/**
 * 短信验证: 绑定手机 ("bundle", 先在 BundlePhoneFragment 输入手机号)、解除绑定 ("unbundle")、
 * 异地登录 ("otherPlaceLogin"); 参数即启动 Intent 的 extras
 */
public class MsgVerifyFragmentActivity extends BaseActivity implements MsgVerifyFragment.MsgVerifyCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_msg_verify_fragment);
		// Skipped on recreation, since the fragment manager restores the current fragment itself.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
			if ("bundle".equals(extras.getString("from"))) {
				bundleAgain();
			} else {
				showMsgVerify(extras);
			}
		}
	}

	private void show(Fragment fragment, Bundle arguments) {
		fragment.setArguments(arguments);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_msg_verify, fragment).commit();
	}

	/**
	 * 验证码已发出, 转到输入验证码
	 */
	void showMsgVerify(Bundle arguments) {
		show(MsgVerifyFragment.newInstance(), arguments);
	}

	@Override
	public void bundleAgain() {
		// Passes a fresh copy of the extras, so the phone step never sees changes an earlier
		// fragment made to its own arguments.
		show(new BundlePhoneFragment(), new Bundle(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras()));
	}
}
