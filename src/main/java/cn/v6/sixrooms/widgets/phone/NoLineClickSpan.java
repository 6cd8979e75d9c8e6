/*
 * A clickable span for chat message names, drawn in a fixed color without an underline. On click,
 * it builds a UserInfoBean from the message's sender or receiver fields, chosen by type. It hands
 * that bean and the clicked text to the RoomActivity, which opens its public menu.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * 处理文本点击事件
 */
public class NoLineClickSpan extends ClickableSpan {
	private static final String TAG = NoLineClickSpan.class.getSimpleName();
	public boolean showBgColor;
	private Context context;
	private RoommsgBean message;
	private UserInfoBean userInfo;

	// 0: 消息发送者, 1: 消息接收者
	private int type = 0;

	/**
	 * spanname is stored as type: 0 picks the sender fields, 1 picks the receiver fields, and any
	 * other value leaves the bean empty. The context must be a RoomActivity for onClick to work.
	 */
	public NoLineClickSpan(Context context, RoommsgBean message, int spanname) {
		this.context = context;
		this.message = message;
		this.type = spanname;
	}

	@Override
	public void onClick(View widget) {
		CharSequence text = ((TextView) widget).getText();
		// The clicked range is read from the TextView's selection; if either end is −1 there is no
		// range and the click does nothing.
		int start = ((TextView) widget).getSelectionStart();
		int end = ((TextView) widget).getSelectionEnd();
		if (start != -1 && end != -1) {
			CharSequence subSequence = text.subSequence(start, end);

			// A click on the text 我 is ignored, so no menu opens for that text.
			if (!"我".equals(subSequence.toString())) {
				userInfo = new UserInfoBean();
				if (type == 0) {
					userInfo.setUid(message.getFid());
					userInfo.setUname(message.getFrom());
					userInfo.setUrid(message.getFrid());
				} else if (1 == type) {
					userInfo.setUid(message.getToid());
					userInfo.setUname(message.getTo());
					userInfo.setUrid(message.getTorid());
				}
				((RoomActivity) context).setUserInfo(userInfo);
				((RoomActivity) context).showPublicMenu(subSequence.toString());
			}
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// This replaces ClickableSpan's default link color and underline each time the span is
		// drawn.
		ds.setColor(context.getResources().getColor(
				R.color.pad_room_anchor_name_tv_roomnum_color));
		ds.setUnderlineText(false);
	}
}
