/*
 * Handles a tap on the room's keyboard control by closing one open layer per tap, in a fixed
 * order: the soft keyboard, then the expression panel, then the gift page, then the music page.
 * With none of them open, it toggles the title bar.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;

class RoomKeyboardClickListener implements View.OnClickListener {
	final RoomActivity activity;

	RoomKeyboardClickListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isKeyBoardShowing) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.et_chat_info.getWindowToken(), 0);
		} else {
			// Only the first matching layer is closed, so reaching the next one needs another tap.
			if (activity.expressionVisible) {
				activity.expressionVisible = false;
				activity.expressionIcon.setBackgroundResource(R.drawable.rooms_third_expression_white);
				activity.chatLayout.setVisibility(View.GONE);
				activity.bottomItemsLayout.setVisibility(View.VISIBLE);
				activity.publicChatPage.setSelection();
			} else if (activity.giftPage != null && activity.giftPage.ll_gift_page.isShown()) {
				activity.giftPage.ll_gift_page.setVisibility(View.GONE);
			} else if (activity.musicPage != null && activity.musicPage.ll_music_page.isShown()) {
				activity.musicPage.ll_music_page.setVisibility(View.GONE);
			} else {
				if (activity.titleVisible) {
					activity.hideTitleBar();
				} else {
					activity.showTitleBar();
				}
			}
		}
	}
}
