/*
 * Rebuilds the chat user list from a refresh response. The pull-to-refresh spinner ends on a
 * non-null response or on an error.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.RefreshChatListEngine;

class RefreshChatListCallBack implements RefreshChatListEngine.CallBack {
    final RoomActivity activity;

    RefreshChatListCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void resultInfo(WrapUserInfo wrapUserInfo) {
        if (wrapUserInfo != null) {
            this.activity.pullToRefreshView.onHeaderRefreshComplete();
            // Example: a response of 5 users becomes 4 once the last entry is removed, then 5
            // again in public mode with allUsersBean at index 0; in private chat mode it stays at
            // 4. A null response leaves both the list and the spinner untouched.
            this.activity.chatUserList.clear();
            this.activity.chatUserList.addAll(wrapUserInfo.getAllList());
            if (this.activity.chatUserList.size() > 0) {
                this.activity.chatUserList
                        .remove(this.activity.chatUserList.size() - 1);
            }
            if (!this.activity.privateChatMode) {
                this.activity.chatUserList.add(0,
                        this.activity.allUsersBean);
            }
            this.activity.roomChatListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(int errorCode) {
        this.activity.pullToRefreshView.onHeaderRefreshComplete();
        this.activity.showErrorToastBase(errorCode);
    }
}
