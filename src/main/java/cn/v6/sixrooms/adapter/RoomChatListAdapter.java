/*
 * Shows each user's name as a padded TextView built in code, with no layout inflated.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.List;

/**
 * 聊天对象列表 (所有人及房间里的人), 每行一个昵称
 */
public class RoomChatListAdapter extends BaseAdapter {
	private final List<UserInfoBean> users;
	private final Context context;

	public RoomChatListAdapter(List<UserInfoBean> users, Context context) {
		this.users = users;
		this.context = context;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView is cast to TextView, so this list must only recycle its own rows.
		TextView name = convertView == null ? new TextView(context) : (TextView) convertView;
		// Padding is in raw pixels, 12 on each side.
		name.setPadding(12, 12, 12, 12);
		name.setText(users.get(position).getUname());
		return name;
	}
}
