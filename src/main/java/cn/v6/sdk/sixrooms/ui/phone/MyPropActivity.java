/*
 * Shows the signed-in user's props in a list with sticky headers, plus a title bar whose right
 * button opens ShopActivity. onCreate inflates the views and shows the loading overlay, then posts
 * message 1 to a MyPropHandler 500 ms later. initAdapter builds the adapter with a
 * MyPropActionCallback and a PropListEngine whose MyPropListCallback gets this activity, then
 * calls loadPropList. The destroyed flag is true until onCreate runs and true again after
 * onDestroy.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PropListAdapter;
import cn.v6.sixrooms.engine.PropActionEngine;
import cn.v6.sixrooms.engine.PropListEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyPropActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout progressBar;
	private TextView loadingHint;

	// 列表
	private StickyListHeadersListView propListView;
	TextView emptyView;

	// 适配器
	PropListAdapter propListAdapter;

	// 引擎
	private PropListEngine propListEngine;
	private PropActionEngine.CallBack actionCallBack;

	private TextView leftView;
	private TextView rightView;

	private boolean destroyed = true;
	private Handler handler;

	private RelativeLayout slidingView;

	/**
	 * The handler is built in the constructor so it exists before onCreate posts to it.
	 */
	public MyPropActivity() {
		handler = new MyPropHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_myprop);
		destroyed = false;
		initViews();

		handler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * A null or empty msg leaves the previous hint text in place; only the visibility changes.
	 */
	void showProgress(int visibility, String msg) {
		progressBar.setVisibility(visibility);
		if (!TextUtils.isEmpty(msg)) {
			loadingHint.setText(msg);
		}
	}

	public void showTip(String title, String msg) {
		showTip(title, msg, this);
	}

	/**
	 * 初始化适配器
	 */
	final void initAdapter() {

		actionCallBack = new MyPropActionCallback(this);

		// 初始化列表
		propListAdapter = new PropListAdapter(this, actionCallBack);
		propListView.setAdapter(propListAdapter);

		// 初始化请求数据
		propListEngine = new PropListEngine(new MyPropListCallback(this));

		loadPropList();
	}

	// 加载数据
	final void loadPropList() {

		// When GlobleValue holds no user, no request is sent; a tip is shown instead, with the
		// title "203" and the logged-out text.
		if (GlobleValue.mUserBeans == null) {
			String shotOff = getResources().getString(
					R.string.tip_shot_off_errro_str);
			showTip("203", shotOff);
		} else {
			String userId = GlobleValue.mUserBeans.getId();
			// The request carries the user id and the stored encrypted password, and the loading
			// overlay is shown while it runs.
			propListEngine.getPropList(userId, SaveUserInfoUtils.getEncpass(this));

			String msg = getResources().getString(R.string.prop_list_loading);
			showProgress(View.VISIBLE, msg);
		}

	}

	private void initViews() {

		slidingView = (RelativeLayout) findViewById(R.id.slidingview);
		leftView = (TextView) findViewById(R.id.tv_left);
		TextView titleView = (TextView) findViewById(R.id.tv_title);

		// 标题 部分
		String title = getResources().getString(R.string.my_prop);
		titleView.setText(title);

		rightView = (TextView) findViewById(R.id.tv_right);
		rightView.setText(getResources().getString(R.string.shop_title));
		rightView.setVisibility(View.VISIBLE);

		propListView = (StickyListHeadersListView) findViewById(R.id.myprop_list);
		emptyView = (TextView) findViewById(R.id.emptyview);

		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		loadingHint = (TextView) findViewById(R.id.tv_loadingHint);

		String msg = getResources().getString(R.string.prop_list_loading);
		showProgress(View.VISIBLE, msg);

	}

	final void bindListeners() {
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		// A null listener still makes the overlay clickable, so taps on it do not reach the list
		// beneath.
		progressBar.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.tv_left) {
			finish();
		} else if (id == R.id.tv_right) {
			Intent intent = new Intent(this, ShopActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Releasing the back key closes the screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

}
