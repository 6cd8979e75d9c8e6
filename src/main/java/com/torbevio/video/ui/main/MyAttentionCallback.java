/*
 * Receives the outcome of the followed-room list request and updates the attention screen. Every
 * path closes the progress dialog. Errors hide the room grid and, depending on the error code,
 * show the logged-out layout or a network toast. A result is parsed into rooms and merged into the
 * adapter according to the page object's refresh flag.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import cn.v6.sixrooms.utils.BbInfoUtils;

import com.torbevio.video.R;
import com.torbevio.video.ui.adapter.RoomAdapter;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

class MyAttentionCallback implements BbInfoUtils.CallBack {

	final MyAttentionActivity activity;

	MyAttentionCallback(MyAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void error(int i) {
		ProgressDialog.cancle(false);
		activity.roomGrid.setVisibility(View.GONE);
		// Codes 1001 and 1003 show the logged-out layout. Code 1002 hides it and shows a toast.
		// Any other code leaves that layout as it was, with only the grid hidden.
		if (i == 1001) {
			activity.loginOutLayout.setVisibility(View.VISIBLE);
		} else if (i == 1003) {
			activity.loginOutLayout.setVisibility(View.VISIBLE);
		} else if (i == 1002) {
			activity.loginOutLayout.setVisibility(View.GONE);
			ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.OK);
		}
	}

	@Override
	public void errorResult(String code, String reason) {
		ProgressDialog.cancle(false);
		activity.loginOutLayout.setVisibility(View.GONE);
		activity.roomGrid.setVisibility(View.GONE);
		ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.OK);
	}

	@Override
	public void result(String result) {
		activity.loginOutLayout.setVisibility(View.GONE);
		activity.roomGrid.setVisibility(View.VISIBLE);
		ProgressDialog.cancle(false);
		activity.roomGrid.onRefreshComplete();
		// The parsed list replaces activity.roomList on every call, even when it is null or empty.
		activity.roomList = activity.parseRoomList(result);
		Logger.error("attentionList====" + (null == activity.roomList ? null : activity.roomList.size()));
		if (null != activity.roomList && !activity.roomList.isEmpty()) {
			activity.page.nextValid();
			// The first non-empty result creates the adapter and clears the refresh flag.
			if (activity.roomAdapter == null) {
				activity.page.setRefresh(false);
				activity.roomAdapter = new RoomAdapter(activity, activity.roomList);
				activity.roomGrid.setAdapter(activity.roomAdapter);
			} else {
				// When the flag is not set, this is a further page and its rooms are appended.
				// After a pull-to-refresh, the whole list is replaced and the flag is cleared.
				if (!activity.page.isRefresh()) {
					activity.roomAdapter.getRoomList().addAll(activity.roomList);
				} else {
					activity.page.setRefresh(false);
					activity.roomAdapter.setList(activity.roomList);
				}
				activity.roomAdapter.notifyDataSetChanged();
			}

		} else {
			// A null or empty result marks that no further page exists. The adapter keeps the
			// rooms it already holds.
			activity.page.setHasNextPage(false);
		}
	}

}
