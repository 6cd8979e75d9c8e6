/*
 * Shows the live rooms the user follows in a pull-to-refresh grid. onCreate builds the adapter
 * over roomList and shows a loading dialog. Each onResume empties both roomList and the adapter's
 * list, then asks BbInfoUtils for the follow list, and the reply is delivered to roomCallBack.
 * parseRoomList turns that reply into RoomInfo objects. Analytics resume and pause calls are
 * paired in onResume and onPause.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.v6.sixrooms.utils.BbInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.RoomInfo;
import com.torbevio.video.ui.adapter.RoomAdapter;
import com.torbevio.video.ui.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionActivity extends Activity {

	PullToRefreshGridView roomGrid;
	List<RoomInfo> roomList = new ArrayList<RoomInfo>();
	Page page = new Page();
	RoomAdapter roomAdapter;
	LinearLayout loginOutLayout;
	private LinearLayout backLayout;
	private Button loginButton;

	private void showProgressDialog() {
		MyAttentionProgressCancelListener progressCancelListener = new MyAttentionProgressCancelListener(
				this);
		ProgressDialog.show(this, false, getString(R.string.loading_text),
				progressCancelListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		roomList.clear();
		// The adapter's list is cleared separately, so both lists start empty before the follow
		// list is fetched again.
		roomAdapter.getRoomList().clear();
		BbInfoUtils.getFollowLiveList(this, roomCallBack);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.attention_list);
		roomGrid = (PullToRefreshGridView) findViewById(R.id.attention_list_gridview);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		loginOutLayout = (LinearLayout) findViewById(R.id.login_out_layout);
		loginButton = (Button) findViewById(R.id.loginBtn);
		roomAdapter = new RoomAdapter(this, roomList);
		roomGrid.setAdapter(roomAdapter);
		showProgressDialog();

		roomGrid.setOnRefreshListener(new MyAttentionRefreshListener(this));
		loginButton.setOnClickListener(new MyAttentionManageClickListener(this));
		roomGrid.setOnItemClickListener(new MyAttentionItemClickListener(this));
		backLayout.setOnClickListener(new MyAttentionBackClickListener(this));
	}

	/**
	 * If the JSON is malformed or has no followList array, the exception is swallowed and whatever
	 * was parsed before the error is returned, possibly an empty list. Every entry is marked
	 * online with a value of 1.
	 */
	final List<RoomInfo> parseRoomList(String response) {
		List<RoomInfo> roomList = new ArrayList<RoomInfo>();
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jsonArray = json.getJSONArray("followList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String rid = obj.optString("rid");
				int wealthrank = obj.optInt("wealthrank");
				String username = obj.optString("username");
				String pospic = obj.optString("pospic");
				// optString returns an empty string for a missing key, so the pic field is also
				// used when pospic is absent.
				if (null == pospic || pospic.equals("")) {
					pospic = obj.optString("pic");
				}
				int count = obj.optInt("count");
				RoomInfo info = new RoomInfo();
				info.setRid(rid);
				info.setWealthrank(wealthrank);
				info.setUsername(username);
				info.setPicurl(pospic);
				info.setCount(count);
				info.setOnline(1);
				roomList.add(info);
			}
		} catch (JSONException e) {
		}
		return roomList;
	}

	/**
	 * A field initialiser, so the callback already exists before the first onResume passes it to
	 * BbInfoUtils.
	 */
	BbInfoUtils.CallBack roomCallBack = new MyAttentionCallback(this);

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
