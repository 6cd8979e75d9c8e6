/*
 * Handles a tap on the chat input. If the expression panel is showing, it is closed and its icon
 * restored; then the soft keyboard opens for the chat field and the window background turns black.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;

class ChatInputClickListener implements View.OnClickListener {
	final RoomActivity activity;

	ChatInputClickListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expressionPage != null && activity.rl_expression.isShown()) {
			activity.expressionVisible = false;
			activity.expressionPage.setExpressionVisibility(View.GONE);
			activity.expressionIcon.setBackgroundResource(R.drawable.rooms_third_expression_white);
		}
		activity.inputMethodManager.showSoftInput(activity.et_chat_info, 0);
		activity.setWindowBackgroundStyle(MaskColor.BLACK);
	}
}
