/*
 * Inflates the song-list layout into itself and exposes its container, title and list as public
 * fields, so the room sets the adapter and visibility from outside.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * 点歌页: 主播的歌单 (由房间填入SongMenuAdapter), 点 "点歌" 即向聊天服务器点歌
 */
public class MusicPage extends RelativeLayout {
	public LinearLayout ll_music_page;
	public TextView titleName;
	public ListView lv_song_menu;

	public MusicPage(Context context) {
		super(context);
		// Passing true attaches the layout to this page, so the findViewById calls below find its
		// views.
		LayoutInflater.from(context).inflate(R.layout.phone_room_music_page, this, true);
		ll_music_page = (LinearLayout) findViewById(R.id.ll_music_page);
		titleName = (TextView) findViewById(R.id.tv_music_title);
		lv_song_menu = (ListView) findViewById(R.id.lv_song_menu);
	}
}
