/*
 * When the chat list popup closes for any reason, clears chatListPopupShown and turns the selector
 * arrow back down, keeping both in step with the popup.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.PopupWindow;

import cn.v6.sixrooms.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final RoomActivity activity;

    PopupDismissListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.chatListPopupShown = false;
        this.activity.selectArrowIcon
                .setBackgroundResource(R.drawable.rooms_third_room_triangle_down);
    }
}
