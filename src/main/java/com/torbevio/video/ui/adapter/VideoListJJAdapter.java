/*
 * Lists the sources of one VideoDetail in video_list_item rows and highlights the current one. A
 * row is drawn in main_bottom_line_color when its pname equals the pname of getCurrentSource, and
 * in white otherwise, so all sources sharing that name are highlighted together. Count and items
 * come from getSources on each call, and a null source list counts as zero rows.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;

public class VideoListJJAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private VideoDetail videoDetail;
	private VideoListJJAdapter.ViewHolder mHolder;

	public VideoListJJAdapter(Context mContext, VideoDetail videoDetail) {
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
		Source source = videoDetail.getSources().get(position);
		mHolder.titleView.setText(source.getPname());
		
		// getCurrentSource and its pname must be non-null whenever rows are drawn, because equals
		// is called on the current pname.
		if(videoDetail.getCurrentSource().getPname().equals(source.getPname())){
			mHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
		}else{
			mHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return  videoDetail.getSources()==null?0:videoDetail.getSources().size();
	}

	@Override
	public Object getItem(int position) {
		return  videoDetail.getSources().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ViewHolder{
		public TextView titleView;

	}

}
