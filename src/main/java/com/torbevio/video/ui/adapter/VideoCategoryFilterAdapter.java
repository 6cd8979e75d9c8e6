/*
 * Lists VideoFilter options, each row with a name and a check icon that is shown on every item
 * whose isSelect is true. When no item in the list is selected, the icon appears on the first row
 * alone, so position 0 acts as the default choice. Rows reuse their views through a ViewHolder
 * kept in the view tag.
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

import java.util.ArrayList;
import java.util.List;

public class VideoCategoryFilterAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VideoFilter> videoFilterList = new ArrayList<VideoFilter>();
	private ViewHolder mHolder;

	public VideoCategoryFilterAdapter(Context mContext, List<VideoFilter> videoFilterList) {
		super();
		this.mContext = mContext;
		this.videoFilterList = videoFilterList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.video_category_filter_item, null);
			mHolder = new ViewHolder();
			mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			mHolder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		VideoFilter videoFilter = videoFilterList.get(position);
		mHolder.titleView.setText(videoFilter.getName());
		// checkIsSelect scans the whole list on each call, so the default-to-first rule is decided
		// fresh for every row and stops applying as soon as any filter is marked selected.
		if(!checkIsSelect()){
			if(position == 0){
				mHolder.iconView.setVisibility(View.VISIBLE);
			}else{
				mHolder.iconView.setVisibility(View.GONE);
			}
		}else{
			mHolder.iconView.setVisibility(videoFilter.isSelect()?View.VISIBLE:View.GONE);
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return  videoFilterList.size();

	}

	@Override
	public Object getItem(int position) {
		return  videoFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ViewHolder{
		public ImageView iconView;
		public TextView titleView;
	}
	
	/**
	 * Returns true at the first selected filter found; it returns false for an empty list or for
	 * one where no item is selected.
	 */
	private boolean checkIsSelect(){
		for(VideoFilter vf:videoFilterList){
			if(vf.isSelect()){
				return true;
			}
		}
		return false;
	}

}
