/*
 * Shows a list of strings as dialog rows, one per entry, highlighting the row at index selectTag
 * with a color and its marker view. The constructor keeps the caller's list and selection index.
 * getView inflates a row or reuses one, and finds its two TextViews through a ViewHolder stored as
 * the view's tag. It then fills in the text and picks the color and marker by comparing position
 * with selectTag.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.video.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends BaseAdapter {
	private List<String> tipsList = new ArrayList<String>();
	private Context mContext;
	private ViewHolder mHolder;
	/**
	 * Index of the highlighted row; any value outside 0..count-1 leaves every row unhighlighted.
	 */
	private int selectTag;
	private LayoutInflater mInflater;

	public DialogAdapter(Context context, List<String> list,int selectTag) {
		this.mContext = context;
		this.tipsList = list;
		this.selectTag = selectTag;
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.dialog_tips_item, null);
			mHolder = new ViewHolder();

			mHolder.tips_view = (TextView) convertView
					.findViewById(R.id.tips_title_view);
			mHolder.tips_select_view = (TextView) convertView
					.findViewById(R.id.select_item_view);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tips_view.setText(tipsList.get(position));
		// Both branches set color and visibility because a recycled row may still carry the
		// previous row's highlight.
		if(position == selectTag){
			mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
			mHolder.tips_select_view.setVisibility(View.VISIBLE);
		}else{
			mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_menu_more_bg_color));
			mHolder.tips_select_view.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tips_view;
		public TextView tips_select_view;
	}

	@Override
	public int getCount() {
		return tipsList.size();
	}

	@Override
	public Object getItem(int position) {
		return tipsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
