/*
 * Shows filter choices in a grid, one row per VideoFilter, with a marker icon visible only on the
 * row whose index equals mPosition. The selection lives in mPosition alone, not in each filter's
 * select flag.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoFilter;

import java.util.List;

/**
 * Grid of filter choices; the entry at mPosition is marked as the chosen one.
 */
public class FilterAdapter extends BaseAdapter {
	private List<VideoFilter> filterList;
	private LayoutInflater mInflater;
	private int mPosition;

	public FilterAdapter(List<VideoFilter> filterList, Context context, int position) {
		this.filterList = filterList;
		this.mInflater = LayoutInflater.from(context);
		this.mPosition = position;
	}

	/**
	 * Only stores the new index; rows change only after notifyDataSetChanged makes the grid call
	 * getView again.
	 */
	public void setmPosition(int position) {
		this.mPosition = position;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return filterList == null ? 0 : filterList.size();
	}

	@Override
	public Object getItem(int position) {
		return filterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so the text and the icon visibility must both be
		// set on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_category_filter_item, null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
		titleView.setText(filterList.get(position).getName());
		((ImageView) convertView.findViewById(R.id.iconView)).setVisibility(position == mPosition ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
