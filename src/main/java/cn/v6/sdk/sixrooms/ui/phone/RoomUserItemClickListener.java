/*
 * Picks a chat target when a row of the user popup is tapped, closing the popup first.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

class RoomUserItemClickListener implements AdapterView.OnItemClickListener {
    final RoomActivity activity;

    RoomUserItemClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        this.activity.chatListPopup.dismiss();
        // position is used as a direct index into chatUserList, so the tapped list must show
        // chatUserList in the same order, with no extra header rows.
        this.activity.selectedUser = this.activity.chatUserList
                .get(position);
        this.activity.currentChatNameText.setText(this.activity.selectedUser
                .getUname());

    }
}
