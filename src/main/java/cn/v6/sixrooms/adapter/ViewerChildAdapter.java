/*
 * Shows a fixed menu of seven viewer actions, each a label with its icon. Labels and drawables sit
 * in two parallel lists built in the constructor, so index i of one matches index i of the other.
 * getItem returns only the label string, and rows are reused through a ChildViewHolder stored as
 * the view's tag.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;

import java.util.ArrayList;

public class ViewerChildAdapter extends BaseAdapter {

	private ArrayList<String> names;
	private ArrayList<Drawable> icons;
	private Context context;

	public ViewerChildAdapter(Context context) {
		this.context = context;
		Resources res = context.getResources();

		// Order matters: adding, removing or reordering a label needs the same change in icons, or
		// getView will pair the wrong icon or go out of range.
		names = new ArrayList<String>();
		names.add("公聊");
		names.add("私聊");
		names.add("查看资料");
		names.add("送礼物");
		names.add("禁言");
		names.add("解除禁言");
		names.add("踢出房间");

		icons = new ArrayList<Drawable>();
		icons.add(res.getDrawable(R.drawable.rooms_third_chatting));
		icons.add(res.getDrawable(R.drawable.rooms_third_chatting_private));
		icons.add(res.getDrawable(R.drawable.rooms_third_data));
		icons.add(res.getDrawable(R.drawable.rooms_third_gift));
		icons.add(res.getDrawable(R.drawable.rooms_third_banned));
		icons.add(res.getDrawable(R.drawable.rooms_third_not_banned));
		icons.add(res.getDrawable(R.drawable.rooms_third_kick_out));
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int index) {
		return names.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ChildViewHolder holder;
		// A recycled view already carries its holder from an earlier inflate, so only the text and
		// icon are reset below.
		if (view != null) {
			holder = (ChildViewHolder) view.getTag();
		} else {
			holder = new ChildViewHolder();
			view = View.inflate(context, R.layout.viewer_child_item, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.picture = (ImageView) view.findViewById(R.id.pic);
			view.setTag(holder);
		}
		holder.name.setText(names.get(index));
		holder.picture.setImageDrawable(icons.get(index));
		return view;
	}
}
