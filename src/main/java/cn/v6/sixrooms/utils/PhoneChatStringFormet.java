/*
 * Takes a chat line from ChatStringFormet and makes the sender's and receiver's names in it
 * clickable, passing a null line straight through.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;

/**
 * 手机房间的聊天行: ChatStringFormet 的格式, 发送者与接收者的名字可点 (点开对此人的菜单)
 */
public class PhoneChatStringFormet {

	public static Spannable TextViewShowType(RoommsgBean msg, Context context, String roomId, RoomActivity.Chat chat) {
		Spannable line = ChatStringFormet.TextViewShowType(msg, context);
		if (line == null) {
			return null;
		}
		String text = line.toString();
		int end = link(line, text, msg.getFrom(), 0, new NoLineClickSpan(context, msg, 0));
		// The receiver is searched from where the sender's match ended. If both names are the
		// same, the receiver span lands on a later occurrence.
		link(line, text, msg.getTo(), end, new NoLineClickSpan(context, msg, 1));
		return line;
	}

	/** Makes the first name found from the given position clickable; returns where it ends. */
	private static int link(Spannable line, String text, String name, int from, NoLineClickSpan span) {
		// A name that is empty, blank, "null" or absent from the text leaves the line unchanged
		// and returns from unchanged.
		int start = Utility.ifNullStr(name) ? -1 : text.indexOf(name, from);
		if (start < 0) {
			return from;
		}
		line.setSpan(span, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return start + name.length();
	}
}
