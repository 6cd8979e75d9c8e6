/*
 * Declares one callback for each kind of message the chat connection delivers, each taking the
 * bean parsed for that kind. onReconnectSocket is the exception and carries no data. An
 * implementer such as ChatMsgSocket must provide every method, even as an empty body for kinds it
 * ignores.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

/**
 * 聊天服务器的消息, 按类型分发 (TcpService.fireOnReceive)
 */
public interface ChatListener {
	void onPublicChatReceive(PublicChatBean bean);

	void onPrivateChatReceive(PrivateChatBean bean);

	void onWelcomeReceive(WelcomeBean bean);

	void onRedEnvelopeReceive(RedEnvelopeBean bean);

	void onGiftReceive(GiftBean bean);

	void onBroadcastReceive(BroadcastBean bean);

	void onAuthKeyReceive(AuthKeyBean bean);

	void onErrorReceive(ErrorBean bean);

	void onLiveStateReceive(LiveStateBean bean);

	void onAllUserListReceive(WrapUserInfo bean);

	/**
	 * ChatMsgSocket reads UserListTmBean and FansListTmBean only for their time value.
	 */
	void onUserListTmReceive(UserListTmBean bean);

	void onFansListTmReceive(FansListTmBean bean);

	void onNoticeTmReceive(NoticeTmBean bean);

	void onChatPermissionReceive(ChatPermissionBean bean);

	void onSongLiveListReceive(SongLiveListBean bean);

	/**
	 * Takes no bean; ChatMsgSocket answers it by asking the activity to reconnect.
	 */
	void onReconnectSocket();
}
