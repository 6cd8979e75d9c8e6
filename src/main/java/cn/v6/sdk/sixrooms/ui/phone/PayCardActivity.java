/*
 * Lets the user recharge by phone card. It shows the account name and coin balance from
 * GlobleValue.mUserBeans, a carrier choice and a denomination choice, then opens MobilePayActivity
 * with the selection. onCreate runs initViews, initData and bindListeners in that order. initData
 * builds the two carrier options, selects the first by default, and requests pay info through a
 * PayInfoEngine whose PayCardInfoCallback gets this activity. The option lists, popups, adapter
 * and selections are package-private, so those callback and item-click listener classes can reach
 * them.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PaySelectAdapter;
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class PayCardActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private RelativeLayout backLayout;
	private TextView rightView;
	private TextView accountView;
	private TextView coin6View;
	private TextView selectMoneyView;
	private RelativeLayout supplyLayout;
	TextView supplyContent;
	private RelativeLayout infoSelectLayout;
	TextView payInfoView;
	TextView warnInfoView;
	private RelativeLayout payCardView;

	PopupWindow supplyPopup;

	List<PaySelectBean> supplyOptions;
	List<PaySelectBean> mobileOptions;
	List<PaySelectBean> unicomOptions;
	/**
	 * Backing list of the denomination popup; it is refilled from mobileOptions or unicomOptions
	 * only when that popup is first built.
	 */
	List<PaySelectBean> infoOptions;

	PaySelectBean selectedBean;
	PopupWindow infoPopup;
	PaySelectAdapter payOptionAdapter;
	/**
	 * The right button does nothing while this is null.
	 */
	PaySelectBean selectedMoney;

	private Resources resources;
	private PayInfoEngine payInfoEngine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_paycard);
		resources = getResources();
		initViews();
		initData();
		bindListeners();

	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);

		rightView = (TextView) findViewById(R.id.tv_right);
		accountView = (TextView) findViewById(R.id.tv_account);
		coin6View = (TextView) findViewById(R.id.tv_coin6);
		selectMoneyView = (TextView) findViewById(R.id.tv_select_money);
		supplyLayout = (RelativeLayout) findViewById(R.id.rl_pay_supply);
		supplyContent = (TextView) findViewById(R.id.tv_pay_supply_content);
		infoSelectLayout = (RelativeLayout) findViewById(R.id.rl_pay_info_select);
		payInfoView = (TextView) findViewById(R.id.tv_pay_info);
		warnInfoView = (TextView) findViewById(R.id.tv_warn_info);
		payCardView = (RelativeLayout) findViewById(R.id.payCardView);
	}

	private void initData() {

		infoOptions = new ArrayList<PaySelectBean>();

		titleView.setText(resources.getString(R.string.str_pay_card));

		refreshAccountInfo();

		String selectMoneyStr = resources.getString(R.string.str_pay_select_money);
		SpannableStringBuilder style = new SpannableStringBuilder(selectMoneyStr);
		// Colors the text from index 7 up to, but not including, the last character, so the string
		// resource must keep that layout and be at least 8 characters long.
		style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), 7, selectMoneyStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		selectMoneyView.setText(style);

		supplyOptions = new ArrayList<PaySelectBean>();
		PaySelectBean mobileSupply = new PaySelectBean(0, 0, resources.getString(R.string.str_pay_mobile_m));
		PaySelectBean unicomSupply = new PaySelectBean(0, 1, resources.getString(R.string.str_pay_mobile_u));
		supplyOptions.add(mobileSupply);
		supplyOptions.add(unicomSupply);

		// The first carrier is the default, so the denomination popup can choose a list before the
		// user picks one.
		selectedBean = supplyOptions.get(0);

		payInfoEngine = new PayInfoEngine(new PayCardInfoCallback(this));
		payInfoEngine.getPayInfo();

	}

	private void bindListeners() {
		rightView.setOnClickListener(this);
		supplyLayout.setOnClickListener(this);
		infoSelectLayout.setOnClickListener(this);
	}

	private void showInfoSelectPopup() {
		// The popup is built once, the first time options exist, and later clicks reuse it, so the
		// carrier check below runs only at build time.
		if (infoPopup == null && infoOptions.size() > 0) {
			View content = View.inflate(this, R.layout.phone_pay_select_list, null);
			// The popup is as wide as the anchor row and is focusable.
			infoPopup = new PopupWindow(content, infoSelectLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			infoPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
			ListView listView = (ListView) content.findViewById(R.id.mListView);

			if (selectedBean.getId() == 0) {
				infoOptions.clear();
				infoOptions.addAll(mobileOptions);
			} else if (selectedBean.getId() == 1) {
				infoOptions.clear();
				infoOptions.addAll(unicomOptions);
			}

			payOptionAdapter = new PaySelectAdapter(this, infoOptions);
			listView.setAdapter(payOptionAdapter);
			listView.setOnItemClickListener(new PayCardFirstItemClickListener(this));
		}

		if (infoPopup != null) {
			// A negative y offset equal to the anchor's height places the popup over the anchor
			// rather than below it; for example, a 48 px row gives -48, so the list starts at the
			// row's top.
			infoPopup.showAsDropDown(infoSelectLayout, 0, -infoSelectLayout.getHeight());
		}
	}

	private void showSupplyPopup() {
		// The carrier popup is also built once and reused, and its option list never changes.
		if (supplyPopup == null) {
			View content = View.inflate(this, R.layout.phone_pay_select_list, null);

			supplyPopup = new PopupWindow(content, supplyLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			supplyPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

			ListView listView = (ListView) content.findViewById(R.id.mListView);

			PaySelectAdapter supplyAdapter = new PaySelectAdapter(this, supplyOptions);
			listView.setAdapter(supplyAdapter);
			listView.setOnItemClickListener(new PayCardTypeItemClickListener(this));
		}
		supplyPopup.showAsDropDown(supplyLayout, 0, -supplyLayout.getHeight());

	}

	final void emptyHook(String msg, String leftCoin6Str) {
	}

	/**
	 * Requires GlobleValue.mUserBeans to be set. Each highlight runs from the first occurrence of
	 * the alias or coin count to the end of the text, so the coin highlight also covers the unit
	 * suffix, and it starts early if the label itself contains those digits.
	 */
	final void refreshAccountInfo() {

		String alias = GlobleValue.mUserBeans.getAlias();
		String accountTip = resources.getString(R.string.str_recharge_account) + alias;
		SpannableStringBuilder style = new SpannableStringBuilder(accountTip);
		style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), accountTip.indexOf(alias), accountTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountView.setText(style);

		String coin6 = GlobleValue.mUserBeans.getRawCoin6();
		String coin6Tip = resources.getString(R.string.str_recharge_coin6) + coin6 + resources.getString(R.string.user_coin6);
		SpannableStringBuilder coin6Style = new SpannableStringBuilder(coin6Tip);
		coin6Style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), coin6Tip.indexOf(coin6), coin6Tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		coin6View.setText(coin6Style);
	}

	private UserInfoEngine userInfoEngine;

	/**
	 * Runs whenever any started activity returns, whatever the codes. The engine is made once and
	 * reused, and each call re-requests user info with the stored encrypted password and an empty
	 * second argument.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (userInfoEngine == null) {
			userInfoEngine = new UserInfoEngine(new PayCardUserInfoCallback(this));
		}
		userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this), "");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_pay_supply) {
			showSupplyPopup();
		} else if (id == R.id.rl_pay_info_select) {
			showInfoSelectPopup();
		} else if (id == R.id.rl_back) {
			finish();
		} else if (id == R.id.tv_right) {
			// Passes the chosen denomination and the carrier id; request code 0 brings control
			// back to onActivityResult.
			if (selectedMoney != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("curSelectedMoney", selectedMoney);
				bundle.putInt("id", selectedBean.getId());

				Intent intent = new Intent(this, MobilePayActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
