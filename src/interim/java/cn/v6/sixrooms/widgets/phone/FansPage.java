package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real FansPage is written in src/main/java.
 */
public class FansPage extends RelativeLayout {
	public LinearLayout ll_fans_page;

	public FansPage(Context context) {
		super(context);
		ll_fans_page = new LinearLayout(context);
		addView(ll_fans_page);
	}

	public void updateFansTime(String fansTime) {
	}

	public void updateNowFans() {
	}
}
