/*
 * Shows the room's people in one expandable list that switches between guards, managers and
 * spectators. A title tap sets listType and asks RefreshChatListEngine for the room list;
 * SpectatorDataCallback then fills currentList, which ViewerAdapter reads. The chat socket can
 * also push a whole list: updateSpectator stores it from another thread, and updateSpectatorList
 * later shows it as spectators. The constructor registers the page with the RoomActivity, so the
 * context must be one.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ViewerAdapter;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.socket.ChatMsgSocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 贵宾席: 房间里的观众, 管理员和守护三张列表; 点开一人可对其公聊, 私聊, 看资料, 送礼, 禁言, 踢出
 */
public class SpectatorPage extends RelativeLayout implements RoomActivity.SwitchSpectatorListener, View.OnClickListener {
	final Context context;
	/**
	 * Set true before each load and while a pushed list is applied; updateSpectatorList clears it
	 * again afterwards.
	 */
	public boolean isLoadingDate;
	PullToRefreshView pullToRefresh;
	ExpandableListView expandableListView;
	/** 30 guards, 31 managers, 32 spectators. */
	int listType = 32;
	/**
	 * ViewerAdapter holds this same list, so it must be changed in place, never replaced.
	 */
	final ArrayList<UserInfoBean> currentList = new ArrayList<UserInfoBean>();
	final ArrayList<UserInfoBean> adminList = new ArrayList<UserInfoBean>();
	final ArrayList<UserInfoBean> spectatorList = new ArrayList<UserInfoBean>();
	final ArrayList<UserInfoBean> guardList = new ArrayList<UserInfoBean>();
	TextView adminTitle;
	TextView spectatorTitle;
	TextView guardTitle;
	ViewerAdapter adapter;
	ChatMsgSocket chatListEngine;
	private WrapRoomInfo roomInfo;
	private final RefreshChatListEngine refreshEngine;
	private WrapUserInfo received;

	public SpectatorPage(Context context, WrapRoomInfo roomInfo, ChatMsgSocket socket) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.phone_room_spectator_page, this, true);
		pullToRefresh = (PullToRefreshView) findViewById(R.id.pullRefresh);
		expandableListView = (ExpandableListView) findViewById(R.id.elv_viewer);
		guardTitle = (TextView) findViewById(R.id.tv_guard_title);
		adminTitle = (TextView) findViewById(R.id.tv_admin_title);
		spectatorTitle = (TextView) findViewById(R.id.tv_spectator_title);
		adapter = new ViewerAdapter(context, currentList);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupClickListener(new ExpandGroupClickListener(this));
		pullToRefresh.setOnHeaderRefreshListener(new SpectatorHeaderRefreshListener(this));
		pullToRefresh.setOnFooterRefreshListener(new SpectatorFooterRefreshListener(this));
		guardTitle.setOnClickListener(this);
		adminTitle.setOnClickListener(this);
		spectatorTitle.setOnClickListener(this);
		refreshEngine = new RefreshChatListEngine(new SpectatorDataCallback(this));
		((RoomActivity) context).setSwitchSpectatorListener(this);
		setRoomInfo(roomInfo, socket);
	}

	public void setRoomInfo(WrapRoomInfo roomInfo, ChatMsgSocket socket) {
		this.roomInfo = roomInfo;
		this.chatListEngine = socket;
	}

	public void setSpectatorPageVisible(int visibility) {
		setVisibility(visibility);
	}

	/** Asks the server for who is in the room; SpectatorDataCallback fills the current list. */
	void loadUserList() {
		// Without room info there is nothing to ask for, so the header refresh is ended at once to
		// unblock the pull view.
		if (roomInfo == null) {
			pullToRefresh.onHeaderRefreshComplete();
			return;
		}
		// Sends the socket's last update time, or "0" when no socket is set.
		refreshEngine.getRoomList(roomInfo.getRoominfoBean().getId(),
				chatListEngine == null ? "0" : chatListEngine.getLastUpadateTime());
	}

	/** The list to show: room staff (host, managers) first, then the others in the server's order. */
	List<UserInfoBean> prepareUserList(List<UserInfoBean> allList) {
		List<UserInfoBean> users = new ArrayList<UserInfoBean>(allList);
		// Collections.sort is stable, so people with equal identity keep their incoming order;
		// sorting a copy leaves allList untouched.
		Collections.sort(users, new IdentityOrder());
		return users;
	}

	void setSpectatorNum(String num) {
		((RoomActivity) context).tv_spectator_num.setText("(" + num + ")");
	}

	/** The chat server's whole list, as it arrives (off the main thread). */
	public void updateSpectator(WrapUserInfo wrapUserInfo) {
		// Locks on the page because the socket thread writes received while the main thread reads
		// it.
		synchronized (this) {
			received = wrapUserInfo;
		}
	}

	/** Shows the list the chat server sent last as the spectators. */
	public void updateSpectatorList(WrapUserInfo wrapUserInfo) {
		WrapUserInfo info;
		synchronized (this) {
			// A stored push wins over the argument and is consumed here, so each pushed list is
			// applied at most once.
			info = received != null ? received : wrapUserInfo;
			received = null;
		}
		listType = 32;
		isLoadingDate = true;
		new SpectatorDataCallback(this).resultInfo(info);
		isLoadingDate = false;
	}

	@Override
	public void onSwitchSpectator() {
		isLoadingDate = true;
		loadUserList();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any view other than the guard or manager title falls back to 32, the spectators.
		listType = id == R.id.tv_guard_title ? 30 : id == R.id.tv_admin_title ? 31 : 32;
		isLoadingDate = true;
		loadUserList();
	}

	/** Higher identity (host 9, managers 7-8) first; the sort keeps the server's order otherwise. */
	private static class IdentityOrder implements Comparator<UserInfoBean> {
		@Override
		public int compare(UserInfoBean a, UserInfoBean b) {
			// Sorts by descending identity. For example, a = 7 and b = 9 gives 2, so b, the host,
			// sorts before a.
			return b.getUserIdentity() - a.getUserIdentity();
		}
	}
}
