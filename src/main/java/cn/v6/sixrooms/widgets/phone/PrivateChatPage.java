/*
 * Reuses the public chat page's auto-scrolling list, unchanged, for private messages.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;

/**
 * 私聊页: 与公聊页同样的记录列表, 放私聊记录
 */
public class PrivateChatPage extends PublicChatPage {
	public PrivateChatPage(Context context) {
		super(context);
	}
}
