package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.socket.ChatMsgSocket;
import cn.v6.sixrooms.widgets.phone.FansPage;

import java.util.ArrayList;

/**
 * INTERIM (branch w15): placeholder with only the members that the room's pages (gift, more, fans,
 * songs, guard) use, so that they compile until issue 14's RoomActivity is in the build; the real
 * class in src/main/java replaces it. Drop on merge.
 */
public class RoomActivity extends BaseActivity {
	public WrapRoomInfo wrapRoomInfo;
	public ChatMsgSocket chatMsgSocket;
	public FrameLayout showGiftPage;
	public RelativeLayout fansPage;
	public FansPage mFansPage;
	ArrayList<RepertoryBean> repertoryList;

	public void showLoginDialog() {
	}

	public void closeGift() {
	}

	public void showMuiscList() {
	}

	public void showOpenGuardPage() {
	}

	public void updateRoomGuardInfo() {
	}

	public String getCurrentRid() {
		return wrapRoomInfo == null ? "" : wrapRoomInfo.getRoominfoBean().getRid();
	}

	public int getIsUserGold() {
		return 0;
	}

	public int getIsUserSilver() {
		return 0;
	}

	public ArrayList<RepertoryBean> getRepertoryData() {
		return repertoryList;
	}

	public void setRepertoryData(ArrayList<RepertoryBean> list) {
		repertoryList = list;
	}

	public WrapRoomInfo getWrapRoomInfo() {
		return wrapRoomInfo;
	}
}
