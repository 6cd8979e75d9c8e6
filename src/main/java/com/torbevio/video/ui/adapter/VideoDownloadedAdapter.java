/*
 * Shows downloaded videos as grid cells, reusing the main_video_category_item layout with its
 * caption hidden. Each cell gets the cover image and the video name. It also gets a selection tag,
 * shown only when the adapter was built with type true, and a background marking it selected only
 * when the item is selected and the static OfflineDownloadedFragment.flag is set. The cover is
 * sized to a third of the screen width, as in the category grid.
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
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.main.OfflineDownloadedFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadedAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<DownVideo> downVideoList = new ArrayList<DownVideo>();
	private VideoDownloadedAdapter.ViewHolder mHolder;

	/**
	 * Set once from the constructor's type argument; it decides whether the selected/unselected
	 * tag is visible on every cell.
	 */
	private boolean isvisit = false;

	public VideoDownloadedAdapter(Context mContext, List<DownVideo> downVideoList, boolean type) {
		super();
		this.mContext = mContext;
		this.isvisit = type;
		this.downVideoList = downVideoList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_video_category_item, null);
			mHolder = new ViewHolder();
			mHolder.videoLogoView = (ImageView) convertView.findViewById(R.id.iv_video_logo_view);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
			mHolder.selectTagView = (ImageView) convertView.findViewById(R.id.selectTagView);
			mHolder.background = (RelativeLayout) convertView.findViewById(R.id.background_layout);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		DownVideo downVideo = downVideoList.get(position);
		ImageLoaderHelper.displayImage(downVideo.getVideoLogo(), mHolder.videoLogoView, 4, 0);

		// The caption is hidden for every downloaded item, so the width set on it below has no
		// visible effect while it is GONE.
		mHolder.titleView.setVisibility(View.GONE);

		mHolder.videoNameView.setText(downVideo.getVideoName());

		mHolder.selectTagView.setVisibility(isvisit ? View.VISIBLE : View.GONE);
		// The tag drawable follows isIsselect whether or not the tag is visible.
		mHolder.selectTagView.setBackgroundResource(downVideo.isIsselect() ? R.drawable.selected : R.drawable.unselected);
		// Both the item's own isIsselect and the shared static flag must hold; with the flag off,
		// every cell gets the plain background even if items remain selected.
		if (downVideo.isIsselect() && OfflineDownloadedFragment.flag) {
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_selected_bg);
			mHolder.background.setPadding(2, 2, 2, 2);
		} else {
			mHolder.background.setBackgroundResource(R.drawable.video_histroy_item_bg);
		}
		// 大屏适配
		int width = (YtvideoApplication.getInstance().screenWidth - 30) / 3;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp));
		mHolder.videoLogoView.setLayoutParams(param);
		mHolder.titleView.setWidth(width);

		return convertView;
	}

	@Override
	public int getCount() {
		return downVideoList == null ? 0 : downVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return downVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {
		public ImageView videoLogoView;
		public TextView titleView;
		public TextView videoNameView;
		public ImageView selectTagView;
		public RelativeLayout background;
	}
}
