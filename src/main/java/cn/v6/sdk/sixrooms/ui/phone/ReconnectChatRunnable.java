/*
 * Replaces the activity's chat socket connection. Any existing socket is stopped and dropped
 * first, then a new one is built for the current user and room.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.socket.ChatMsgSocket;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

class ReconnectChatRunnable implements Runnable {
    final RoomActivity activity;

    ReconnectChatRunnable(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogTool.i("reconnectChatSocket");
        if (this.activity.chatMsgSocket != null) {
            this.activity.chatMsgSocket.stopChatService();
            this.activity.chatMsgSocket = null;
        }
        // If wrapRoomInfo is null, chatMsgSocket stays null after the old socket is stopped.
        if (this.activity.chatMsgSocket == null
                && this.activity.wrapRoomInfo != null) {
            // Uses the global user id, the saved encrypted password and the room id from the
            // current room info.
            this.activity.chatMsgSocket = new ChatMsgSocket(this.activity, GlobleValue.mUserBeans.getId(),
                    SaveUserInfoUtils.getEncpass(this.activity), this.activity.wrapRoomInfo
                            .getRoominfoBean().getId());
        }
    }
}
