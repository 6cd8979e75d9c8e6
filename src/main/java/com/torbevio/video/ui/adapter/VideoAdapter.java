/*
 * Binds video details to grid items. It caches child views in a ViewHolder stored in the view tag,
 * loads each cover through ImageLoaderHelper, and shows the video time and name. The cover and
 * title widths come from the application-wide screenWidth, giving two columns with 30 px set
 * aside. setVideoDetailList swaps the backing list, and getCount treats a null list as empty.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	
	private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
	public VideoAdapter(Context mContext, List<VideoDetail> videoDetailList) {
		this.mContext = mContext;
		this.videoDetailList = videoDetailList;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<VideoDetail> getVideoDetailList() {
		return videoDetailList;
	}

	/**
	 * Only the reference changes, so the grid redraws only after notifyDataSetChanged is called.
	 */
	public void setVideoDetailList(List<VideoDetail> videoDetailList) {
		this.videoDetailList = videoDetailList;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_item, null);
			mHolder = new ViewHolder();
			mHolder.videoLogoView = (ImageView) convertView.findViewById(R.id.iv_video_logo_view);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
			mHolder.videoScore = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		VideoDetail video = videoDetailList.get(position);
		ImageLoaderHelper.displayVideoImage(video.getCover_url(), mHolder.videoLogoView, 4, 0);
		// Appending an empty string turns a null value into the text "null" instead of failing.
		mHolder.titleView.setText(video.getV_time()+"");
		mHolder.videoNameView.setText(video.getName()+"");
		
		// For example, a screenWidth of 720 gives (720 - 30) / 2 = 345 px. The height comes from
		// the main_item_height80dp dimension in pixels.
		int itemImageWidth = (YtvideoApplication.getInstance().screenWidth-30)/2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemImageWidth, mContext.getResources().getDimensionPixelSize(R.dimen.main_item_height80dp));
		mHolder.videoLogoView.setLayoutParams(params);
		// The title is given the same width as the cover so its text lines up with the image edge.
		mHolder.titleView.setWidth(itemImageWidth);
		
		return convertView;
	}

	public final class ViewHolder {
		public ImageView videoLogoView;
		public TextView titleView;
		public TextView videoNameView;
		public TextView videoScore;
	}

	@Override
	public int getCount() {
		// With a null list the grid requests no rows, which keeps getView and getItem from being
		// called before data is set.
		return videoDetailList == null ? 0 :videoDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
