/*
 * Binds one room's chat connection to RoomActivity. The constructor builds a TcpService for the
 * user, password and room, registers itself as its ChatListener and starts it. Outgoing actions
 * other than public chat become "sendmessage" frames through SocketUtil and the TcpFactory. Each
 * incoming bean is either turned into a RoommsgBean or passed straight to an activity method.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.ReadGiftEngine;

/**
 * 房间的聊天连接: 连上房间的聊天服务器, 发公聊, 私聊, 对某人说, 管理操作和点歌; 收到的消息交回 RoomActivity
 */
public class ChatMsgSocket implements ChatListener {
	private final RoomActivity activity;
	private final TcpService tcpService;

	public ChatMsgSocket(RoomActivity activity, String uid, String encpass, String roomId) {
		this.activity = activity;
		tcpService = new TcpService(uid, encpass, roomId, "CHAT_SOCKET");
		tcpService.addChatListener(this);
		tcpService.start();
	}

	private void send(String t, String[] namesAndValues) {
		TcpFactory factory = tcpService.getTcpFactory();
		// When TcpService has no TcpFactory, the command is dropped silently and the caller gets
		// no error.
		if (factory == null) {
			return;
		}
		try {
			// sendCmd only queues the frame; TcpFactory writes it after its login line once
			// connected.
			factory.sendCmd(SocketUtil.sendMessage(t, namesAndValues));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void sendPublicChat(String content, String rid) {
		tcpService.sendPublicChat(content);
	}

	public void sendPublicToPersonChat(String content, String rid, String toUid, String toName, String toRid) {
		// A public line aimed at one person reuses the "msg_room" type of plain public chat. It
		// adds the target's id, name and room as toid, to and torid, and takes the sender's uid
		// and authKey from TcpService.
		send("msg_room", new String[] { "content", content, "uid", tcpService.getUid(), "authKey",
				tcpService.getAuthKey(), "toid", toUid, "to", toName, "torid", toRid });
	}

	public void sendPrivateChat(String content, String rid, String toUid, String toName, String toRid) {
		// Same fields as the addressed public line, but under "msg_private".
		send("msg_private", new String[] { "content", content, "uid", tcpService.getUid(), "authKey",
				tcpService.getAuthKey(), "toid", toUid, "to", toName, "torid", toRid });
	}

	public void kickRoom(String uid, String rid) {
		// kickRoom, stopMessage and recoverMessage name only the target as tuid and differ only in
		// the type value.
		send("priv_kill", new String[] { "tuid", uid });
	}

	public void stopMessage(String uid, String rid) {
		send("priv_stopmsg", new String[] { "tuid", uid });
	}

	public void recoverMessage(String uid, String rid) {
		send("priv_recover", new String[] { "tuid", uid });
	}

	public void sendGift(String tuid, String rid, String gid, int num, int type) {
		// Numbers go into the JSON as strings, so num 10 and type 1 become "10" and "1".
		send("prop_prop", new String[] { "tuid", tuid, "gid", gid, "num", String.valueOf(num), "type",
				String.valueOf(type) });
	}

	public void sendRed(String rid, int num) {
		send("red_send", new String[] { "num", String.valueOf(num) });
	}

	public void getSongList(String rid) {
		send("song_showlivelist", new String[0]);
	}

	public void getSongCalledList(String rid) {
		send("song_showcalledlist", new String[0]);
	}

	public void setSong(String mscName, String mscFirst, String salias, String uid) {
		send("song_addcalledsong", new String[] { "msc_name", mscName, "msc_first", mscFirst, "salias", salias,
				"tuid", uid });
	}

	/** Asks the chat server for the whole list of who is in the room (typeID 407). */
	public void loadAllRoomList() {
		send("user_list", new String[0]);
	}

	public String getLastUpadateTime() {
		return String.valueOf(tcpService.getUserListTm());
	}

	public void stopChatService() {
		tcpService.stop();
	}

	/**
	 * Builds the part shared by every incoming chat line. It stamps the line with the current hour
	 * and minute from DateUtil, not with a time sent by the server.
	 */
	private static RoommsgBean message(String typeID, String fid, String frid, String from, String content) {
		RoommsgBean msg = new RoommsgBean();
		msg.setTypeID(typeID);
		msg.setFid(fid);
		msg.setFrid(frid);
		msg.setFrom(from);
		msg.setContent(content);
		msg.setTm(cn.v6.sixrooms.utils.DateUtil.getHourMinuteCurr());
		return msg;
	}

	@Override
	public void onPublicChatReceive(PublicChatBean bean) {
		RoommsgBean msg = message("101", bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
		msg.setToid(bean.getToid());
		msg.setTorid(bean.getTorid());
		msg.setTo(bean.getTo());
		activity.notifyPublicDataSetChanged(msg, false);
	}

	@Override
	public void onPrivateChatReceive(PrivateChatBean bean) {
		RoommsgBean msg = message("107", bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
		// The private-chat bean names its fields differently: its getTo, getTrid and getTname fill
		// toid, torid and to.
		msg.setToid(bean.getTo());
		msg.setTorid(bean.getTrid());
		msg.setTo(bean.getTname());
		activity.notifyPrivateDataSetChanged(msg);
	}

	@Override
	public void onWelcomeReceive(WelcomeBean bean) {
		// A welcome has no sender id, and the alias serves as both the sender and the start of the
		// text. For example, alias A and msg "hi" give "A hi". The bean's rid, priv and pngcar go
		// into a BadgeBean.
		RoommsgBean msg = message("123", "", bean.getRid(), bean.getAlias(), bean.getAlias() + " " + bean.getMsg());
		BadgeBean badge = new BadgeBean();
		badge.setRid(bean.getRid());
		badge.setPriv(bean.getPriv());
		badge.setPngcar(bean.getPngcar());
		msg.setBadgeBean(badge);
		activity.notifyPublicDataSetChanged(msg, false);
	}

	@Override
	public void onRedEnvelopeReceive(RedEnvelopeBean bean) {
		// Each red-envelope entry becomes its own line, and only these lines pass true as the
		// second argument.
		for (SubRedBean red : bean.getRedList()) {
			activity.notifyPublicDataSetChanged(
					message("1413", red.getFid(), red.getFrid(), red.getFrom(), "送出红豆" + red.getNum() + "个"), true);
		}
	}

	/**
	 * A gift sent in the room: the gift page shows its animation (and lowers the sender's own coins),
	 * and the chat gets its line, the gift's icon in place of the "*".
	 */
	@Override
	public void onGiftReceive(GiftBean bean) {
		// A fresh ReadGiftEngine looks up the item id as a string. An unknown id gives null, and
		// the whole gift is ignored: it is neither forwarded nor shown in chat.
		GiftItemBean gift = new ReadGiftEngine(activity).getGiftItemBeanById(String.valueOf(bean.getItem()));
		if (gift == null) {
			return;
		}
		// The looked-up item is filled with this gift's count and sender before receiveGift, and
		// the same object is later attached to the chat line.
		gift.setNum(bean.getNum());
		gift.setFid(bean.getFid());
		gift.setFrid(bean.getFrid());
		activity.receiveGift(gift);
		// For example, num 3 of a gift named X reads "3个X*".
		RoommsgBean msg = message("201", String.valueOf(bean.getFid()), String.valueOf(bean.getFrid()), bean.getFrom(),
				bean.getNum() + "个" + gift.getName() + "*");
		msg.setTo(bean.getTo());
		msg.setTorid(String.valueOf(bean.getTrid()));
		msg.setGiftItemBean(gift);
		activity.notifyPublicDataSetChanged(msg, false);
	}

	@Override
	public void onBroadcastReceive(BroadcastBean bean) {
	}

	@Override
	public void onAuthKeyReceive(AuthKeyBean bean) {
		activity.receiveSpeakState(bean);
	}

	@Override
	public void onErrorReceive(ErrorBean bean) {
		activity.receiveError(bean);
	}

	@Override
	public void onLiveStateReceive(LiveStateBean bean) {
		activity.liveStateReceive(bean);
	}

	@Override
	public void onAllUserListReceive(WrapUserInfo bean) {
		activity.receiveAllChatList(bean);
	}

	@Override
	public void onUserListTmReceive(UserListTmBean bean) {
		// Only the time, as text, reaches the activity; the bean itself is not passed on.
		activity.receiveChatList(String.valueOf(bean.getTime()));
	}

	@Override
	public void onFansListTmReceive(FansListTmBean bean) {
		// The fans time is dropped while the activity has no fans page.
		if (activity.mFansPage != null) {
			activity.receiveFansTm(bean.getTm());
		}
	}

	@Override
	public void onNoticeTmReceive(NoticeTmBean bean) {
	}

	@Override
	public void onChatPermissionReceive(ChatPermissionBean bean) {
		activity.receiveChatPermission(bean);
	}

	@Override
	public void onSongLiveListReceive(SongLiveListBean bean) {
		// getSongList sends "song_showlivelist", and a reply carrying that type fills the song
		// menu; a reply with any other type fills the queue.
		if ("song_showlivelist".equals(bean.getType())) {
			activity.showSongMenuList(bean.getLiveList());
		} else {
			activity.showSongQueueList(bean.getLiveList());
		}
	}

	@Override
	public void onReconnectSocket() {
		activity.reconnectChatSocket();
	}
}
