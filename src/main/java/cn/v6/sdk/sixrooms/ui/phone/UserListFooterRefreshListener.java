/*
 * Pulling up at the bottom of the user list asks the chat socket to load the full room list.
 * chatMsgSocket must be non-null by the time this runs.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView.OnFooterRefreshListener;

class UserListFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final RoomActivity activity;

    UserListFooterRefreshListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        this.activity.chatMsgSocket.loadAllRoomList();
    }
}
