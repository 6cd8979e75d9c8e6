/*
 * Adapts a list of strings to one text row each; getView recycles rows, and a null list counts as
 * zero rows.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.torbevio.video.R;

/**
 * One text row per search tip (searchTip's "tips").
 */
public class SearchDataAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private LayoutInflater mInflater;

	public SearchDataAdapter(Context context, ArrayList<String> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<String> list) {
		// Replaces the list reference only; the view updates only after notifyDataSetChanged is
		// called.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_history_data_item, null);
		}
		((TextView) convertView.findViewById(R.id.search_history_data_view)).setText(list.get(position));
		return convertView;
	}
}
