package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real MorePage.java leaves the pom's excludes.
 */
public class MorePage extends RelativeLayout {
	public MorePage(Context context) {
		super(context);
	}

	public void setFansPageVisible(int visibility) {
		setVisibility(visibility);
	}
}
