package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real MusicPage is written in src/main/java.
 */
public class MusicPage extends RelativeLayout {
	public TextView titleName;
	public ListView lv_song_menu;
	public LinearLayout ll_music_page;

	public MusicPage(Context context) {
		super(context);
		titleName = new TextView(context);
		lv_song_menu = new ListView(context);
		ll_music_page = new LinearLayout(context);
		addView(ll_music_page);
	}
}
