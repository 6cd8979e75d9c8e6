package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real GiftPage.java leaves the pom's excludes.
 */
public class GiftPage extends RelativeLayout {
	public LinearLayout ll_gift_page;

	public GiftPage(Context context) {
		super(context);
		ll_gift_page = new LinearLayout(context);
		addView(ll_gift_page);
	}

	public void cancelGift() {
	}

	public void recover() {
	}

	public void setName(String name, String id) {
	}

	public void setRemain6coin(String charge) {
	}

	public void showGift(GiftItemBean giftItem) {
	}
}
