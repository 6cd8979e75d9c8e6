/*
 * Exchange screen for the logged-in user. onCreate shows balances from the global user bean and
 * requests the rules, whose list goes to an adapter given this activity. exchange(num) shows the
 * progress overlay and sends the request. Its result triggers a user-info reload, and that reply
 * replaces the global bean and redisplays the balances. All three engines share handleErrorInfo
 * and error, which hide the overlay.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ExchangeBean6ToCoin6Adapter;
import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.ExchangeBean6ToCoin6Engine;
import cn.v6.sixrooms.engine.GetExchangeBean6ToCoin6RulesEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 六豆兑换六币: 列出兑换规则, 点一条即以其六豆数兑换, 之后刷新两种余额
 */
public class ExchangeBean6ToCoin6Activity extends BaseActivity implements View.OnClickListener,
		GetExchangeBean6ToCoin6RulesEngine.CallBack, ExchangeBean6ToCoin6Engine.CallBack, UserInfoEngine.CallBack {

	private TextView coin6Text;
	private TextView bean6Text;
	private TextView descText;
	private ListView ruleList;
	private RelativeLayout progressBar;
	private ExchangeBean6ToCoin6Engine exchangeEngine;
	private UserInfoEngine userInfoEngine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_exchange_bean6);
		((TextView) findViewById(R.id.reply_title_name)).setText(getString(R.string.exchange_title));
		findViewById(R.id.back).setOnClickListener(this);
		coin6Text = (TextView) findViewById(R.id.current_coin6);
		bean6Text = (TextView) findViewById(R.id.current_bean6);
		descText = (TextView) findViewById(R.id.tv_exchange_desc);
		ruleList = (ListView) findViewById(R.id.lv_exchange);
		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		exchangeEngine = new ExchangeBean6ToCoin6Engine(this);
		userInfoEngine = new UserInfoEngine(this);
		showBalances();
		// Requires a logged-in user: GlobleValue.mUserBeans must be non-null here and in every
		// later call that reads its id or balances.
		new GetExchangeBean6ToCoin6RulesEngine(this).getRules(SaveUserInfoUtils.getEncpass(this), GlobleValue.mUserBeans.getId());
	}

	private void showBalances() {
		coin6Text.setText(GlobleValue.mUserBeans.getCoin6());
		bean6Text.setText(GlobleValue.mUserBeans.getWealth());
	}

	/**
	 * 以 num 个六豆兑换
	 */
	public void exchange(String num) {
		// The overlay stays up across both the exchange request and the follow-up user-info
		// request. It is hidden only in handleInfo or an error callback.
		progressBar.setVisibility(View.VISIBLE);
		exchangeEngine.exchange(SaveUserInfoUtils.getEncpass(this), GlobleValue.mUserBeans.getId(), num);
	}

	@Override
	public void success(ExchangeRulesBean rules) {
		descText.setText(rules.getDesc());
		ruleList.setAdapter(new ExchangeBean6ToCoin6Adapter(rules.getList(), this));
	}

	@Override
	public void result(String content) {
		// The balances are not adjusted locally; they are fetched again so both values come from
		// the server.
		showToast(content);
		userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this));
	}

	@Override
	public void handleInfo(UserBean userBean) {
		progressBar.setVisibility(View.GONE);
		GlobleValue.mUserBeans = userBean;
		showBalances();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		// Errors from the rules request land here as well, where hiding the overlay is harmless
		// because it was never shown.
		progressBar.setVisibility(View.GONE);
		showErrorTip(flag, content, this);
	}

	@Override
	public void error(int errorCode) {
		progressBar.setVisibility(View.GONE);
		showErrorToastBase(errorCode);
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered, so any click finishes.
		finish();
	}
}
