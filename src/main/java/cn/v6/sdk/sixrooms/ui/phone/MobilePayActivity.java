/*
 * Card recharge screen. The user enters the card number and password, and a click places one order
 * through the make-order engine, using a gate type chosen by the supplier id. A successful order
 * starts MobilePayStatusPoller, which works with statusEngine and MobilePayStatusCallback to learn
 * the outcome. The paying flag and the non-cancellable pendingDialog block a second order while
 * one is in flight. The package-private fields and final dialog methods are how the poller and
 * callback reach back into this activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.sixrooms.engine.YeepayCardStatusEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 充值卡支付: 输入卡号与密码下单 (易宝), 再由 MobilePayStatusPoller 查询卡的处理结果.
 * extras: "curSelectedMoney" 所选金额, "id" 0 移动 1 联通
 */
public class MobilePayActivity extends BaseActivity implements View.OnClickListener, MakeOrderEngine.CallBack {

	/**
	 * Indexed by the "id" extra: 0 picks the first gate and 1 the second. Any other id throws
	 * ArrayIndexOutOfBoundsException when the user clicks. The chosen gate is passed to makeOrder
	 * in two argument positions.
	 */
	private static final String[] GATETYPES = { "yeepayszx", "yeepayunicom" };

	private PaySelectBean selectedMoney;
	private int supplyId;
	private EditText cardNoInput;
	private EditText cardPwdInput;
	private MakeOrderEngine makeOrderEngine;
	YeepayCardStatusEngine statusEngine;
	ProgressDialog pendingDialog;
	/**
	 * Guards against double submission; it is set before the request and cleared on order failure,
	 * network error and timeout.
	 */
	boolean paying = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_mobile_pay);
		// The extra is required, because the lines below dereference it.
		selectedMoney = (PaySelectBean) getIntent().getSerializableExtra("curSelectedMoney");
		// Defaults to 0, the first gate, when the extra is absent.
		supplyId = getIntent().getIntExtra("id", 0);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.str_pay_card));
		((TextView) findViewById(R.id.tv_pay_info)).setText(selectedMoney.getContent());
		cardNoInput = (EditText) findViewById(R.id.et_card_no);
		cardPwdInput = (EditText) findViewById(R.id.et_card_pwd);
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		pendingDialog = new ProgressDialog(this);
		pendingDialog.setMessage(getString(R.string.str_pay_card_pending));
		pendingDialog.setCancelable(false);
		makeOrderEngine = new MakeOrderEngine(this);
		statusEngine = new YeepayCardStatusEngine(new MobilePayStatusCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
			return;
		}
		String cardNo = cardNoInput.getText().toString().trim();
		String cardPwd = cardPwdInput.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
			showToast(getString(R.string.str_pay_card_empty));
		} else if (!paying) {
			paying = true;
			pendingDialog.show();
			String gatetype = GATETYPES[supplyId];
			makeOrderEngine.makeOrder(gatetype, GlobleValue.mUserBeans.getId(), SaveUserInfoUtils.getEncpass(this),
					selectedMoney.getMoney(), selectedMoney.getCoin6(), cardNo, cardPwd, gatetype);
		}
	}

	@Override
	public void handleResult(String flag, OrderBean orderBean) {
		if ("1".equals(flag) && orderBean != null) {
			// The dialog stays open and paying stays true; from here the poller and its callback
			// decide the outcome.
			new MobilePayStatusPoller(this, orderBean.getOrderid()).execute();
		} else {
			paying = false;
			pendingDialog.dismiss();
			showErrorDialog();
		}
	}

	@Override
	public void error(int errorCode) {
		paying = false;
		pendingDialog.dismiss();
		showErrorToastBase(errorCode);
	}

	/**
	 * Clears paying so the user can try again, but does not dismiss pendingDialog itself.
	 */
	final void onPayTimeout() {
		paying = false;
		new DialogUtils(this).createConfirmDialogs(31, getString(R.string.tip_show_tip_title),
				getString(R.string.str_pay_card_timeout), getString(R.string.bundle_phone_confirm),
				new MobilePayIgnoreDialogListener(this)).show();
	}

	/**
	 * Each of the four confirm dialogs uses its own id, 31 to 34.
	 */
	final void showSucessDialog() {
		new DialogUtils(this).createConfirmDialogs(32, getString(R.string.tip_show_tip_title), "充值成功",
				getString(R.string.bundle_phone_confirm), new MobilePayDismissDialogListener(this)).show();
	}

	final void showErrorDialog() {
		new DialogUtils(this).createConfirmDialogs(33, getString(R.string.tip_show_tip_title), "充值失败",
				getString(R.string.bundle_phone_confirm), new MobilePayEmptyDialogListener(this)).show();
	}

	final void showOtherErrorDialog(String message) {
		new DialogUtils(this).createConfirmDialogs(34, getString(R.string.tip_show_tip_title), message,
				getString(R.string.bundle_phone_confirm), new MobilePayIgnoreDialogListener(this)).show();
	}
}
