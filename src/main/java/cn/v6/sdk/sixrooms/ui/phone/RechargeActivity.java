/*
 * Shows the recharge menu with three payment entries, each of which opens its own payment
 * activity. onCreate runs initViews, loadPayInfo and setClickListeners in that order; loadPayInfo
 * needs titleText and resources already set. The pay-info result goes to RechargeCallback, which
 * gets this activity and can reach the package-visible warnInfoText.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.PayInfoEngine;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	private Resources resources;
	private TextView titleText;
	private TextView backButton;
	private RelativeLayout rechargeViewLayout;
	TextView warnInfoText;

	private LinearLayout alipayLayout;
	private LinearLayout bankLayout;
	private LinearLayout payCardLayout;

	private void initViews() {
		rechargeViewLayout = (RelativeLayout) findViewById(R.id.mRechargeView);
		titleText = (TextView) findViewById(R.id.reply_title_name);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		alipayLayout = (LinearLayout) findViewById(R.id.ll_recharge_zfb);
		bankLayout = (LinearLayout) findViewById(R.id.ll_recharge_ylsj);
		payCardLayout = (LinearLayout) findViewById(R.id.ll_recharge_czk);
		warnInfoText = (TextView) findViewById(R.id.tv_warn_info);
		
	}

	private void loadPayInfo() {
		titleText.setText(resources.getString(R.string.charge_btn_str));
		// The request starts as soon as the activity is created, and a fresh engine is built each
		// time.
		PayInfoEngine payInfoEngine = new PayInfoEngine(new RechargeCallback(this));
		payInfoEngine.getPayInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_recharge);
		resources = getResources();
		initViews();
		loadPayInfo();
		setClickListeners();
		
	}

	private void setClickListeners() {
		alipayLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		payCardLayout.setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) {
		// Each payment row opens a separate activity, and back closes this screen; clicks on any
		// other view do nothing.
		int resId = v.getId();
		if (resId == R.id.ll_recharge_zfb) {
			startActivity(new Intent(this, AlipayActivity.class));
		} else if (resId == R.id.ll_recharge_ylsj) {
			startActivity(new Intent(this, BanklineActivity.class));
		} else if (resId == R.id.ll_recharge_czk) {
			startActivity(new Intent(this, PayCardActivity.class));
		} else if (resId == R.id.back) {
			finish();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}
}
