/*
 * Binds a list of VideoDetail items to grid cells built from main_video_category_item, one cell
 * per list element. getView reuses inflated cells through a ViewHolder stored in the view tag. It
 * then fills in the cover image, a caption chosen by the numeric video type, a rating label
 * colored by level and the name, and sizes the cover and caption to a third of the screen width.
 * The list can be swapped through setVideoDetailList; getCount treats a null list as empty, while
 * getView and getItem read the list directly.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
	/**
	 * Holder of the cell currently being bound; getView reassigns it on every call, so it only
	 * refers to the cell from the latest call.
	 */
	private VideoCategoryAdapter.ViewHolder mHolder;

	public VideoCategoryAdapter(Context mContext, List<VideoDetail> videoDetailList) {
		super();
		this.mContext = mContext;
		this.videoDetailList = videoDetailList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<VideoDetail> getVideoDetailList() {
		return videoDetailList;
	}

	public void setVideoDetailList(List<VideoDetail> videoDetailList) {
		this.videoDetailList = videoDetailList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.main_video_category_item, null);
			mHolder = new ViewHolder();
			mHolder.videoLogoView = (ImageView) convertView.findViewById(R.id.iv_video_logo_view);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
			mHolder.videoScore = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		VideoDetail videoDetail = videoDetailList.get(position);
		// The vType string goes through pareStringToInt, so a missing, empty or "null" type
		// becomes 0 and falls into the last branch, which shows the actors.
		int type = pareStringToInt(videoDetail.getVType());
		ImageLoaderHelper.displayImage(videoDetail.getCover_url(), mHolder.videoLogoView, 4, 0);
				
		// Types 2 and 3 show an episode count: with isEnd "0" the caption reads "updated to N
		// episodes", and any other isEnd value gives "N episodes complete"; type 4 shows "updated
		// N issues".
		if(type == 2 || type == 3){
			if("0".equals(videoDetail.getIsEnd())){
				mHolder.titleView.setText("更新至"+videoDetail.getLastNum() + "集");
			}else{
				mHolder.titleView.setText(videoDetail.getLastNum() + "集全");
			}
			mHolder.titleView.setVisibility(View.VISIBLE);
		}else if(type == 4){
			mHolder.titleView.setText("更新" + videoDetail.getLastNum()+"期");
			mHolder.titleView.setVisibility(View.VISIBLE);
		}else{
			mHolder.titleView.setText(videoDetail.getActors());
			mHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
			mHolder.titleView.setVisibility(View.VISIBLE);
		}
		
		// Rating levels 1, 2 and 3 pick the green, orange and red color resources and show the raw
		// rating text; any other level hides the label with GONE so it takes no space.
		int ratingLevel = StringUtils.getRatingLevel(videoDetail.getRating());
		if(ratingLevel == 1){
			mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_socre_green));
			mHolder.videoScore.setText(videoDetail.getRating());
			mHolder.videoScore.setVisibility(View.VISIBLE);
		}else if(ratingLevel == 2){
			mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_score_orange));
			mHolder.videoScore.setText(videoDetail.getRating());
			mHolder.videoScore.setVisibility(View.VISIBLE);
		}else if(ratingLevel == 3){
			mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_score_red));
			mHolder.videoScore.setText(videoDetail.getRating());
			mHolder.videoScore.setVisibility(View.VISIBLE);
		}else{
			mHolder.videoScore.setVisibility(View.GONE);
		}
		
		//大屏适配
		mHolder.videoNameView.setText(videoDetail.getName());
		// Three cells share the screen width minus 30 px; for example a 1080 px screen gives (1080
		// - 30) / 3 = 350 px. The height comes from a dimension resource already in pixels.
		int width = (YtvideoApplication.getInstance().screenWidth-30)/3;
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp));
		mHolder.videoLogoView.setLayoutParams(para);
		mHolder.titleView.setWidth(width);
		
		return convertView;
	}

	@Override
	public int getCount() {
		return  videoDetailList==null?0:videoDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return  videoDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns 0 for null, "" or "null" in any letter case; other values go to Integer.parseInt, so
	 * "3" gives 3 while a non-numeric value such as " 3" throws NumberFormatException.
	 */
	public int pareStringToInt(String value){
		if(value == null || "null".equalsIgnoreCase(value) || "".equals(value)){
			return 0;
		}
		return Integer.parseInt(value);
	}

	
	public final class ViewHolder{
		public ImageView videoLogoView;
		public TextView titleView;
		public TextView videoNameView;
		public TextView videoScore;
	}

}
