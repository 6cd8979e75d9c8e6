/*
 * Lays out episode buttons for a list of Source items, each showing its pname and a tag that is
 * visible when the source is selected. The type passed at construction sets the button width:
 * types 4, 13 and 14 get one full-width, left-aligned button per row, and other types get a
 * quarter of the screen width. getCount treats a null list as empty.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.Source;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoEpisodeAdapter  extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Source> videoEpisodeList = new ArrayList<Source>();
	private VideoEpisodeAdapter.ViewHolder mHolder;
	private int type;
	
	public VideoEpisodeAdapter(Context mContext,List<Source> videoEpisodeList,int type) {
		super();
		this.mContext = mContext;
		this.type = type;
		this.videoEpisodeList = videoEpisodeList;
		// The inflater is created only when a context is given; with a null context, getView
		// cannot inflate new rows.
		if(this.mContext != null){
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.video_episode_item, null);
			mHolder = new ViewHolder();
			mHolder.video_episode_view = (TextView) convertView.findViewById(R.id.episode_name_view);
			mHolder.selectTagView = (ImageView) convertView.findViewById(R.id.selectTagView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		Source source = videoEpisodeList.get(position);
		mHolder.video_episode_view.setText(source.getPname());
		mHolder.selectTagView.setVisibility(source.isSelect()?View.VISIBLE:View.GONE);
	
		RelativeLayout.LayoutParams para = null;
		// Logs the type at error level for every row bound.
		Logger.error("type==="+type);
		int width = 0;
		// For types 4, 13 or 14 the width is the screen width minus 30 px, e.g. 1080 gives 1050,
		// with 10 px left padding and vertically centered, left-aligned text; otherwise it is
		// (1080 - 60) / 4 = 255 px. In both cases the height is 40 dp converted to pixels by
		// AppVersion.dpToPx.
		if(type == 4 || type == 13 ||  type == 14){
			width = (YtvideoApplication.getInstance().screenWidth-30);
			mHolder.video_episode_view.setPadding(10, 0, 0, 0);
			mHolder.video_episode_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);	
		}else{
			 width = (YtvideoApplication.getInstance().screenWidth-60)/4;
		}
		para = new RelativeLayout.LayoutParams(width, AppVersion.dpToPx(40));
		mHolder.video_episode_view.setLayoutParams(para);
		
		return convertView;
	}

	@Override
	public int getCount() {
		return  videoEpisodeList==null?0:videoEpisodeList.size();
	}

	@Override
	public Object getItem(int position) {
		return  videoEpisodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public final class ViewHolder{
		public TextView video_episode_view;
		public ImageView selectTagView;
	}

}
