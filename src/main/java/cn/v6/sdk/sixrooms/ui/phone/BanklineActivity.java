/*
 * Screen with only a title and a back control: it sets the bank-line title and finishes on any
 * click, since it registers itself only on the back view.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * 银联手机支付的银行选择页; 支付信息 (payinfo) 中没有银联的通道, 这里只列出标题与返回
 */
public class BanklineActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_bankline);
		((TextView) findViewById(R.id.reply_title_name)).setText(getString(R.string.str_pay_bankline));
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
