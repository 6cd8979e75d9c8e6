/*
 * Shows each saved search key as a single text row. It reuses recycled rows through a ViewHolder
 * kept in the view tag and reads the text from getSearch_key at each position. The list passed in
 * is used as is and must not be null, because getCount calls size() on it directly.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.SearchKey;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDataAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	
	private List<SearchKey> searchDataLists = new ArrayList<SearchKey>();
	public SearchHistoryDataAdapter(Context mContext, List<SearchKey> searchDataLists) {
		this.mContext = mContext;
		this.searchDataLists = searchDataLists;
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * The text is rebound on every call, so a recycled row always shows the key at its new
	 * position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_history_data_item, null);
			mHolder = new ViewHolder();
			mHolder.search_history_data_view = (TextView) convertView.findViewById(R.id.search_history_data_view);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.search_history_data_view.setText(searchDataLists.get(position).getSearch_key());
		return convertView;
	}
	

	public final class ViewHolder {
		public TextView search_history_data_view;
	}

	@Override
	public int getCount() {
		return searchDataLists.size();
	}


	@Override
	public Object getItem(int position) {
		return searchDataLists.get(position);
	}


	@Override
	public long getItemId(int position) {
		// The row ID is just the position, so it changes whenever entries move.
		return position;
	}
}
