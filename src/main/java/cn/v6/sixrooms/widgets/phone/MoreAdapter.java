/*
 * Feeds MorePage.items into the grid, one TextView per item with its icon drawn above the centered
 * name.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 更多页的网格: 图标在上, 名称在下
 */
class MoreAdapter extends BaseAdapter {
	final MorePage page;

	MoreAdapter(MorePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public MoreItem getItem(int position) {
		return page.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled TextView is reused, and gravity, text and drawable are set on every call so
		// no earlier item's values remain.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(page.context);
		MoreItem item = getItem(position);
		text.setGravity(Gravity.CENTER);
		text.setText(item.name);
		text.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
		return text;
	}
}
