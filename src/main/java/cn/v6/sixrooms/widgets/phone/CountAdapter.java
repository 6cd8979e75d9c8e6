/*
 * Adapter for the gift count popup list; it shows each CountItem's label in a plain TextView.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 礼物数量弹窗的列表
 */
class CountAdapter extends BaseAdapter {
	final GiftPage page;
	private final List<CountItem> items;

	CountAdapter(GiftPage page, List<CountItem> items) {
		this.page = page;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CountItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is made from
		// the page's context.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(page.getContext());
		text.setText(getItem(position).label);
		return text;
	}
}
