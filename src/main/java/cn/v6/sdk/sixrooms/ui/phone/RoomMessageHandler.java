/*
 * Applies messages posted to RoomActivity's handler to its views and fields, choosing the work by
 * msg.what. Payloads arrive in msg.obj or, for case 16, in msg.arg1. Cases share RoomActivity
 * flags: initialized is cleared by 5, set by 14 and gates 24; playerState counts retries in 21;
 * destroyed is set by 21 and cleared by 22.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.Manage;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.SongMenuAdapter;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.GiftPage;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主消息Handler
 */
class RoomMessageHandler extends Handler {
	final RoomActivity activity;

	RoomMessageHandler(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // public chat message
			RoommsgBean publicRoommsgBean = (RoommsgBean) msg.obj;

			// Drops the oldest message before adding, so the list holds at most 200 entries. For
			// example, at 200 the first entry is removed and the new one becomes the 200th.
			if (activity.publicMessages.size() >= 200) {
				activity.publicMessages.remove(0);
			}
			activity.publicMessages.add(publicRoommsgBean);
			activity.publicChatAdapter.notifyDataSetChanged();
			// While publicMsgFlag is set, each public message also refreshes the gift count label.
			// The format forces no decimals and allows up to 64 integer digits.
			if (activity.publicMsgFlag) {
				NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setMinimumFractionDigits(0);
				numberFormat.setMaximumIntegerDigits(64);
				activity.liveRedCountText.setText(numberFormat.format(activity.totalGiftCount));
			}
			break;
		case 2: // private chat message
			RoommsgBean roommsgBean_private = (RoommsgBean) msg.obj;
			if (activity.privateMessages.size() >= 200) {
				activity.privateMessages.remove(0);
			}
			activity.privateMessages.add(roommsgBean_private);
			activity.privateChatAdapter.notifyDataSetChanged();
			// The new-message icon is shown whenever currentTab is not 12; this case never hides
			// it.
			if (activity.currentTab != 12) {
				activity.privateNewMsgIcon.setVisibility(View.VISIBLE);
			}
			break;

		case 0: // gift message
			GiftItemBean giftItemBean = (GiftItemBean) msg.obj;
			// The gift page is created and attached to its layout on the first gift only, and then
			// reused.
			if (activity.giftPage == null) {
				activity.giftPage = new GiftPage(activity);
				activity.giftPageLayout.addView(activity.giftPage);
			}

			activity.giftPage.showGift(giftItemBean);
			break;
		case 3:
			if (GlobleValue.mUserBeans != null) {
				activity.redInfoEngine.getRedInfo(GlobleValue.mUserBeans.getId(), SaveUserInfoUtils
						.getEncpass(activity));
			}
			break;
		case 4:
			if (activity.expressionPage != null) {
				activity.expressionPage.setExpressionVisibility(View.VISIBLE);
			}
			break;
		case 5: // playback started
			// Clearing initialized lets case 24 show the network warning from now on.
			activity.initialized = false;
			activity.videoLoadingLayout.setVisibility(View.GONE);
			break;
		case 6:
			activity.speakQuickFlag = true;
			break;
		case 7:
			if (activity.titleVisible) {
				activity.hideTitleBar();
			}
			break;
		case 8: // refreshed guest list
			// The items of the raw list replace chatUserList's contents, after pull-up refresh is
			// banned and the header refresh is marked complete.
			ArrayList guests = (ArrayList) msg.obj;
			activity.pullToRefreshView.isBanPullUpRefresh(true);
			activity.pullToRefreshView.onHeaderRefreshComplete();
			activity.chatUserList.clear();
			activity.chatUserList.addAll(guests);
			activity.roomChatListAdapter.notifyDataSetChanged();
			break;
		case 9: // show expression view
			if (activity.expressionPage != null) {
				activity.expressionOpening = false;
				activity.expressionPage.setExpressionVisibility(View.VISIBLE);
			}
			activity.expressionIcon.setOnClickListener(activity);
			activity.expressionIcon.setBackgroundResource(R.drawable.rooms_third_room_keyboard);
			break;
		case 10:
			ErrorBean errorBean = (ErrorBean) msg.obj;
			activity.handleErrorBean(errorBean);
			break;
		case 11:
			activity.mFansPage.updateNowFans();
			break;
		case 12:
			if (activity.refreshChatListEngine != null) {
				String rand = (String) msg.obj;
				// The rand string from msg.obj is sent with the current room id; nothing happens
				// while the engine is null.
				activity.refreshChatListEngine.getRoomList(activity.wrapRoomInfo.getRoominfoBean().getId(), rand);
			}
			break;
		case 13:
			WrapUserInfo wrapUserInfo = (WrapUserInfo) msg.obj;
			activity.spectatorPage.updateSpectatorList(wrapUserInfo);
			break;
		case 14: // playback failed
			// Setting initialized to true keeps case 24 from showing the warning. The loading
			// layout is reused to show the live-over text instead of the progress bar.
			activity.playUrl = null;
			activity.initialized = true;
			activity.releasePlayer();
			activity.videoLoadingLayout.setVisibility(View.VISIBLE);
			activity.loadingProgressBar.setVisibility(View.GONE);
			activity.liveOverText.setVisibility(View.VISIBLE);
			break;
		case 15: // chat permission changed
			if ("0".equals(activity.publicChatPermission)) {
				activity.et_chat_info.setHint(R.string.str_chat_hint);
			} else if ("1".equals(activity.publicChatPermission)) {
				activity.et_chat_info.setHint(R.string.str_chat_hint_manager);
			} else if("2".equals(activity.publicChatPermission)){
				activity.updateChatHint();
			}
			break;
		case 16: // speak state changed
			// An arg1 of 1 disables chat input and the expression icon and shows a red hint. An
			// arg1 of 6 restores them, with the hint chosen by publicChatPermission as in case 15.
			// Other values do nothing.
			Integer type = msg.arg1;
			if (type == 1) {
				activity.speakQuickFlag = false;
				activity.et_chat_info.setHintTextColor(activity.getResources().getColor(R.color.red_pay_text));
				activity.et_chat_info.setHint(activity.getResources().getString(R.string.str_speak_state_no));
				activity.et_chat_info.setEnabled(false);
				activity.expressionIcon.setEnabled(false);
			} else if(type == 6) {
				activity.speakQuickFlag = true;
				activity.et_chat_info.setHintTextColor(activity.getResources().getColor(R.color.darkgray));
				if ("0".equals(activity.publicChatPermission)) {
					activity.et_chat_info.setHint(R.string.str_chat_hint);
				} else if ("1".equals(activity.publicChatPermission)) {
					activity.et_chat_info.setHint(R.string.str_chat_hint_manager);
				} else if("2".equals(activity.publicChatPermission)){
					activity.updateChatHint();
				}
				activity.et_chat_info.setEnabled(true);
				activity.expressionIcon.setEnabled(true);
				activity.expressionIcon.setBackgroundResource(R.drawable.rooms_third_expression_white);
			}
			break;
		case 116: // loading data failed
			Toast.makeText(activity.getApplicationContext(), "获取数据失败", Toast.LENGTH_LONG).show();
			Manage.getInstance().exit();
			break;
		case 17:
			if (activity.publicChatPage != null) {
				activity.publicChatPage.setSelection();
			}
			break;
		case 18:
			// A new adapter is built only when song data exists and the music list view has been
			// created.
			if (activity.liveBeanData != null && activity.liveBeanData.size() > 0 && activity.musicPage != null && activity.musicPage.lv_song_menu != null) {
				SongMenuAdapter songMenuAdapter = new SongMenuAdapter(activity, activity.liveBeanData, activity.chatMsgSocket);
				activity.musicPage.lv_song_menu.setAdapter(songMenuAdapter);
			}
			break;
		case 20:
			activity.speakIcon.performClick();
			break;
		case 21: // retry playback, give up after three attempts
			// Retries only when no player event is recorded or the last one is type 13 with i32
			// -9997. Starting from a playerState of 0, three messages call play and raise it to 3;
			// the fourth shows the warning if the activity is alive, releases the player and sets
			// destroyed.
			if(activity.lastPlayerEvent == null || (activity.lastPlayerEvent != null && activity.lastPlayerEvent.type == 13 && activity.lastPlayerEvent.i32 == -9997)){
				if (activity.playerState >= 3) {
					if (!activity.isFinishing() && activity.netWarnDialog != null && !activity.netWarnDialog.isShowing()) {
						activity.netWarnDialog.show();
					}
					activity.releasePlayer();
					activity.destroyed = true;
				} else {
					activity.play();
					activity.playerState++;
				}
			}
			break;
		case 22:
			activity.destroyed = false;
			activity.loadingProgressBar.setVisibility(View.VISIBLE);
			activity.liveOverText.setVisibility(View.GONE);
			activity.roomInfoEngine.getRoomInfo(RoomInfoEngine.Type.RTMP);
			break;
		case 23: // live time
			String time = (String) msg.obj;
			// time is read as seconds since the epoch, scaled to milliseconds and formatted as
			// HH:mm in the default time zone. For example, "3600" gives 01:00 when that zone is
			// UTC; a non-numeric string throws NumberFormatException.
			if (!TextUtils.isEmpty(time)) {
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				long diff = Long.parseLong(time) * 1000;
				String duration = format.format(new Date(diff));
				activity.liveTimeText.setText(duration);
			}
			break;
		case 24:
			// The warning appears only while initialized is false and the dialog exists and is not
			// already showing.
			if (!activity.initialized && activity.netWarnDialog != null && !activity.netWarnDialog.isShowing()) {
				activity.netWarnDialog.show();
			}
			break;
		case 26: // reload user permissions
			if (GlobleValue.mUserBeans != null) {
				// The five status fields are reset to -1 before the permission request, so earlier
				// values do not remain while it runs.
				activity.userGreenCardStatus = -1;
				activity.userVipStatus = -1;
				activity.userSuperVipStatus = -1;
				activity.userSilverStatus = -1;
				activity.userGoldStatus = -1;
				activity.propListEngine.getUserPermission(GlobleValue.mUserBeans.getId(), SaveUserInfoUtils
						.getEncpass(activity), activity.wrapRoomInfo.getRoominfoBean().getId());
			}
			break;
		default:
			break;
		}
	}
}
