/*
 * Shows a song list where each row has the song name, an optional mscFirst text and an ok button;
 * tapping ok hands that row's song to the chat socket through SongMenuClickListener. The list and
 * socket are shared with the listener, which reads them by position at click time.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.socket.ChatMsgSocket;

import java.util.List;

public class SongMenuAdapter extends BaseAdapter {
	/**
	 * 歌曲集合
	 */
	List<SubLiveListBean> songs;
	/**
	 * socket
	 * 
	 */
	ChatMsgSocket socket;

	private Context context;

	public SongMenuAdapter(Context context, List<SubLiveListBean> songs, ChatMsgSocket socket) {
		this.context = context;
		this.songs = songs;
		this.socket = socket;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so getView is not asked for any row.
		return songs == null ? 0 : songs.size();
	}

	@Override
	public Object getItem(int index) {
		return songs == null ? null : songs.get(index);
	}

	@Override
	public long getItemId(int index) {
		return songs == null ? 0 : index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.song_menu_listview_item, null);
		TextView mscName = (TextView) view.findViewById(R.id.tv_song_menu_name);
		TextView mscId = (TextView) view.findViewById(R.id.tv_song_menu_singer);
		TextView ok = (TextView) view.findViewById(R.id.tv_song_menu_ok);

		if (songs.get(index).getMscName() != null) {
			mscName.setText(songs.get(index).getMscName());
		}
		// mscFirst is shown only when non-null and non-empty; otherwise the singer view keeps the
		// visibility set in the layout.
		if (songs.get(index).getMscFirst() != null && !songs.get(index).getMscFirst().equals("")) {
			mscId.setVisibility(View.VISIBLE);
			mscId.setText(songs.get(index).getMscFirst());
		}

		/** 添加事件 **/
		ok.setOnClickListener(new SongMenuClickListener(this, index));
		return view;
	}
}
