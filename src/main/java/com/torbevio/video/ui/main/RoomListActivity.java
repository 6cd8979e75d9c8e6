/*
 * Shows live rooms in a pull-to-refresh grid and loads them one page at a time. onCreate builds
 * the views, shows a progress dialog, records a timestamp and requests the first page. The refresh
 * and last-item listeners trigger further loads. Each response with request id 1 is parsed into
 * RoomInfo objects, which are appended to the adapter's list or replace it, depending on the Page
 * object's refresh flag. Page keeps the cursor, the has-next flag and the refresh flag that tie
 * the callbacks and loadNextPage together.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.RoomInfo;
import com.torbevio.video.ui.adapter.RoomAdapter;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.CryptoUtil;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功	能 ： 直播房间列表页
 */
public class RoomListActivity extends Activity implements RequestCallback {
	private ImageView attentionView;
	RoomAdapter roomAdapter;
	private RequestManager mAsyncHttpControl;
	private PullToRefreshGridView roomGrid;
	private LinearLayout backLayout;
	private TextView titleView;
	/**
	 * Set once in onCreate and reused by every page request, as the "tm" value and inside the
	 * signed string.
	 */
	private long time;
	private List<RoomInfo> roomList = new ArrayList<RoomInfo>();
	private InterstitialAd interstitialAd;
	private RelativeLayout bannerContainer;
	private AdView adView;
	private final int firstPage = 1;
	/**
	 * Keeps the paging cursor, whether more pages exist, and whether the next load is a refresh.
	 */
	Page page = new Page();
	private final int pageCount = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_list);
		if (ApiConfig.API_VERSION == null
				|| ApiConfig.API_VERSION.equals("1")) {
			initBanner();
		}
		roomGrid = (PullToRefreshGridView) findViewById(R.id.room_list_gridview);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		titleView = (TextView) findViewById(R.id.title_view);
		attentionView = (ImageView) findViewById(R.id.attention_view);
		String titleStr = this.getIntent().getStringExtra("title");
		// String concatenation turns a missing extra into the text "null".
		titleView.setText(titleStr + "");
		roomAdapter = new RoomAdapter(this, roomList);
		roomGrid.setAdapter(roomAdapter);
		// The dialog is closed by ProgressDialog.cancle(false) in the success or failure callback.
		showProgressDialog();
		time = System.currentTimeMillis();
		loadNextPage();
		roomGrid.setOnItemClickListener(new RoomListItemClickListener(this));
		attentionView.setOnClickListener(new RoomListMyAttentionClickListener(
				this));
		backLayout.setOnClickListener(new RoomListFinishClickListener(this));
		roomGrid.setOnRefreshListener(new RoomListRefreshListener(this));
		roomGrid.setOnLastItemVisibleListener(new RoomListLoadMoreListener(this));

	}

	/**
	 * Only status 200 with request id 1 is parsed. Any other code for request id 1 only ends the
	 * loading indicators.
	 */
	@Override
	public void onRequestSuccess(int what, int statusCode, Header[] headers,
			String response) {
		switch (statusCode) {
		case 200:
			if (what == 1) {
				Logger.error("大厅列表" + response);
				ProgressDialog.cancle(false);
				// The field is replaced by this page's rooms. The adapter keeps its own list.
				roomList = parseRooms(response);
				roomGrid.onRefreshComplete();
				if (roomList != null && !roomList.isEmpty()) {
					// Only a non-empty page advances the cursor.
					page.nextValid();
					if (this.roomAdapter == null) {
						page.setRefresh(false);
						roomAdapter = new RoomAdapter(this, roomList);
						roomGrid.setAdapter(roomAdapter);
					} else {
						// Without a pending refresh the page is appended. With one, the list is
						// replaced and the flag is cleared.
						if (!page.isRefresh()) {
							roomAdapter.getRoomList().addAll(roomList);
						} else {
							page.setRefresh(false);
							roomAdapter.setList(roomList);
						}
						roomAdapter.notifyDataSetChanged();
					}
				} else {
					// An empty or unparseable page stops paging. loadNextPage sends nothing more
					// until a refresh resets the page state.
					page.setHasNextPage(false);
				}
			}
			break;
		default:
			if (what == 1) {
				ProgressDialog.cancle(false);
				roomGrid.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	public void onRequestFailure(int what, int statusCode, Header[] headers,
			String response) {
		// Failures stop both indicators and show a toast whatever the request id.
		ProgressDialog.cancle(false);
		roomGrid.onRefreshComplete();
		onNetworkError(what);
	}

	@Override
	public void onRequestStart(int what) {

	}

	@Override
	public void onRequestProgress(int what, int progress, int total) {

	}

	@Override
	public void onRequestFinished(int what) {

	}

	/**
	 * A pending refresh resets the page state first, so the request starts over from the first
	 * page. Nothing is sent once hasNextPage is false. Request id 1 matches the check in
	 * onRequestSuccess.
	 */
	public void loadNextPage() {
		if (page.isRefresh()) {
			page.resetPageState();
		}
		if (page.hasNextPage()) {
			Logger.error("翻页====="+page.nextPage());
			mAsyncHttpControl = new RequestManager(getApplicationContext(), this);
			RequestParams params = new RequestParams();
			params.put("type", "boba");
			params.put("page", page.nextPage());
			params.put("size", 50);
			params.put("tm", time);
			// The signed string includes the same time value as "tm", so the two must stay in
			// step.
			params.put("flag", CryptoUtil.sign("boba" + time
					+ "YOUR_SIGN_SECRET"));
			Logger.error(params.toString());
			mAsyncHttpControl
					.send(1,
							"http://v.6.cn/coop/mobile/coop_getLiveList.php?",
							HttpMethod.GET, params);

		}
	}

	private void showProgressDialog() {
		RoomListProgressCancelListener vr = new RoomListProgressCancelListener(
				this);
		ProgressDialog.show(this, false,
				RoomListActivity.this.getString(R.string.loading_text), vr);
	}

	public void onNetworkError(int what) {
		ToastUtil.show(R.string.network_exception,
				ToastUtil.ToastType.OK);
	}

	/**
	 * Reads the "data" array, and missing fields get the opt* defaults. A JSON error ends parsing
	 * and returns the rooms collected so far. An empty result ends paging in onRequestSuccess.
	 */
	private List<RoomInfo> parseRooms(String response) {
		List<RoomInfo> roomList = new ArrayList<RoomInfo>();
		try {

			JSONObject jo = new JSONObject(response);
			JSONArray ja = jo.getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jot = ja.getJSONObject(i);
				String rid = jot.optString("rid");
				int wealthrank = jot.optInt("wealthrank");
				String username = jot.optString("username");
				String picurl = jot.optString("picurl");
				int count = jot.optInt("count");
				int online = jot.optInt("online");

				RoomInfo ri = new RoomInfo();
				ri.setRid(rid);
				ri.setWealthrank(wealthrank);
				ri.setUsername(username);
				ri.setPicurl(picurl);
				ri.setCount(count);
				ri.setOnline(online);
				roomList.add(ri);
			}
		} catch (JSONException e) {

		}
		return roomList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired with this activity's own lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Clears the container, adds a new banner, requests an ad and attaches a listener.
	 */
	private void initBanner() {
		bannerContainer = (RelativeLayout) this
				.findViewById(R.id.bannercontainer);
		adView = new AdView(this, AdSize.BANNER,
				"YOUR_QQ_APP_ID", "YOUR_ROOM_LIST_BANNER_POS_ID");
		bannerContainer.removeAllViews();
		bannerContainer.addView(adView);
		adView.fetchAd(new AdRequest());
		adView.setAdListener(new RoomListAdListener(this));

	}

}
