/*
 * Decides how a pull-down refresh of the chat user list reloads its data.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView.OnHeaderRefreshListener;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final RoomActivity activity;

    HeaderRefreshListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Example: with 40 entries, the list is requested from refreshChatListEngine for the
        // current room, passing the socket's last update time. With 60 entries, which is more than
        // 51, the socket is asked to load the full room list instead.
        if (this.activity.chatUserList.size() <= 51) {
            this.activity.refreshChatListEngine.getRoomList(
                    this.activity.wrapRoomInfo.getRoominfoBean().getId(),
                    this.activity.chatMsgSocket.getLastUpadateTime());
        } else {
            this.activity.chatMsgSocket.loadAllRoomList();
        }
    }
}
