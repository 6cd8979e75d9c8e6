/*
 * Shop screen that switches four pages in one container, keeps their item data on the activity,
 * and buys items with the user's coin6 balance. Tab clicks go through showPage, which passes a
 * type string that the fragment reads from its arguments. A purchase goes from buyItem to
 * BuyItemInShopEngine, and the user-info result comes back into handleInfo, which refreshes the
 * global user and the balance. The loading overlay is shown before each request and hidden in each
 * of the three callbacks.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.BuyItemInShopEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 商城: 紫色VIP、黄色VIP、绿卡 (ShopVipFragment) 与座驾 (ShopCarFragment) 四页, 以六币购买
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, UserInfoEngine.CallBack {

	/** 各页数据取到后留在这里, 切换回来时直接显示 */
	ShopItemBean vipBean = new ShopItemBean();
	/**
	 * Car page data, kept here like vipBean so it outlives each replaced fragment.
	 */
	ShopItemCarBean carBean = new ShopItemCarBean();
	UserInfoEngine userInfoEngine;
	private BuyItemInShopEngine buyEngine;
	private RelativeLayout loadingView;
	private TextView coin6Text;
	/**
	 * The activity is passed in so the handler can reach it.
	 */
	private Handler handler = new ShopInitHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_shop);
		userInfoEngine = new UserInfoEngine(this);
		buyEngine = new BuyItemInShopEngine(new BuyItemCallBack(this));
		// Queues message 0 instead of binding views here; loadingView and coin6Text stay null
		// until initView runs, so the show and hide methods must not run before it.
		handler.sendEmptyMessage(0);
	}

	final void initView() {
		((TextView) findViewById(R.id.reply_title_name)).setText(getString(R.string.shop_title));
		loadingView = (RelativeLayout) findViewById(R.id.rl_progressBar);
		coin6Text = (TextView) findViewById(R.id.tv_shop_coin6);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_shop_pvip).setOnClickListener(this);
		findViewById(R.id.tv_shop_gvip).setOnClickListener(this);
		findViewById(R.id.tv_shop_gcard).setOnClickListener(this);
		findViewById(R.id.tv_shop_car).setOnClickListener(this);
		showCoin6();
		// Opens on the "pvip" page.
		showPage(ShopVipFragment.newInstance(), "pvip");
	}

	private void showCoin6() {
		// Without a logged-in user the balance text is left unchanged.
		if (GlobleValue.mUserBeans != null) {
			coin6Text.setText(GlobleValue.mUserBeans.getCoin6());
		}
	}

	private void showPage(Fragment fragment, String type) {
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		fragment.setArguments(arguments);
		// Each switch builds a fresh fragment and replaces the old one; no back-stack entry is
		// added, so Back leaves the activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop, fragment).commit();
	}

	final void showLoadingScreen() {
		loadingView.setVisibility(View.VISIBLE);
	}

	final void hideLoadingScreen() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 以六币购买一个商品 (tid); 成功后 BuyItemCallBack 重新取用户信息
	 */
	public void buyItem(String tid) {
		if (GlobleValue.mUserBeans == null) {
			// Without a user no request is sent, and the error path is taken with code "203".
			handleErrorResult("203", getString(R.string.tip_shot_off_errro_str), this);
		} else {
			showLoadingScreen();
			// Loading stays visible until one of the three callbacks below hides it.
			buyEngine.buyItem(SaveUserInfoUtils.getEncpass(this), GlobleValue.mUserBeans.getId(), tid);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.tv_shop_pvip) {
			showPage(ShopVipFragment.newInstance(), "pvip");
		} else if (id == R.id.tv_shop_gvip) {
			showPage(ShopVipFragment.newInstance(), "gvip");
		} else if (id == R.id.tv_shop_gcard) {
			showPage(ShopVipFragment.newInstance(), "gcard");
		} else if (id == R.id.tv_shop_car) {
			showPage(ShopCarFragment.newInstance(), "car");
		}
	}

	@Override
	public void handleInfo(UserBean userBean) {
		// Treated as the end of a purchase: the new user replaces the global one, the balance is
		// redrawn and a success toast is shown.
		hideLoadingScreen();
		GlobleValue.mUserBeans = userBean;
		showCoin6();
		showToast(getString(R.string.shop_buy_success));
	}

	@Override
	public void error(int errorCode) {
		hideLoadingScreen();
		showErrorToastBase(errorCode);
	}

	@Override
	public void handleErrorInfo(String code, String message) {
		hideLoadingScreen();
		showErrorTip(code, message, this);
	}
}
