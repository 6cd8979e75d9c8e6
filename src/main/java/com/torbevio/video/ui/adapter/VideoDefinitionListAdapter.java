/*
 * Lists the definitions of one VideoDetail, drawing each name in a video_list_item row. The row
 * whose dUrlAdd equals that of the detail's current definition gets the main_bottom_line_color
 * text color, and all other rows are white, so the highlight follows the URL rather than the name.
 * Count and items are read from getmDefinition on each call, so changes to that list appear once
 * the adapter is notified.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.Definition;
import com.torbevio.video.model.VideoDetail;

public class VideoDefinitionListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	public VideoDetail videoDetail;
	private VideoDefinitionListAdapter.ViewHolder mHolder;

	public VideoDefinitionListAdapter(Context mContext, VideoDetail videoDetail) {
		super();
		this.mContext = mContext;
		this.videoDetail = videoDetail;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.video_list_item, null);
			mHolder = new ViewHolder();
			mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		Definition definition = videoDetail.getmDefinition().get(position);
		mHolder.titleView.setText(definition.getdName());
		
		// The current definition and its dUrlAdd must be non-null, since equals is called on the
		// current value; a null dUrlAdd on the row itself simply fails the match.
		if(videoDetail.getCurrentDefinition().getdUrlAdd().equals(definition.getdUrlAdd())){
			mHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
		}else{
			mHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return  videoDetail.getmDefinition().size();
	}

	@Override
	public Object getItem(int position) {
		return  videoDetail.getmDefinition().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ViewHolder{
		public TextView titleView;

	}

}
