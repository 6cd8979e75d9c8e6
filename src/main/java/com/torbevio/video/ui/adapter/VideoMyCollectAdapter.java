/*
 * Shows the user's collected VideoDetail items as grid cells from my_collect_video_item, with an
 * optional selection tag for editing. Each cell gets the cover, a caption set by the numeric video
 * type, and the name. A tag is shown when the constructor's type flag is true, and the background
 * is highlighted when the item is selected and the static MycollectUi.editMode is on. The cover is
 * sized to a third of the screen width.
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
import com.torbevio.video.ui.more.MycollectUi;

import java.util.ArrayList;
import java.util.List;

public class VideoMyCollectAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
	private VideoMyCollectAdapter.ViewHolder mHolder;
	private boolean isvisit = false; // 是否显示编辑的标志，true:显示，false不显示

	public VideoMyCollectAdapter(Context mContext, List<VideoDetail> videoDetailList, boolean type) {
		super();
		this.mContext = mContext;
		this.videoDetailList = videoDetailList;
		this.isvisit = type;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_collect_video_item, null);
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
		VideoDetail videoDetail = videoDetailList.get(position);
		ImageLoaderHelper.displayImage(videoDetail.getCover_url(), mHolder.videoLogoView, 4, 0);

		// vType is parsed with Integer.parseInt directly, so every item must carry a numeric type
		// string; null, empty or other text throws NumberFormatException.
		int type = Integer.parseInt(videoDetail.getVType());
		// Types 2 and 3 show "updated to N episodes" when isEnd is "0" and "N episodes complete"
		// otherwise; type 4 shows "updated N issues"; any other type hides the caption.
		if (type == 2 || type == 3) {
			mHolder.titleView.setVisibility(View.VISIBLE);
			if ("0".equals(videoDetail.getIsEnd())) {
				mHolder.titleView.setText("更新至" + videoDetail.getLastNum() + "集");
			} else {
				mHolder.titleView.setText(videoDetail.getLastNum() + "集全");
			}
		} else if (type == 4) {
			mHolder.titleView.setText("更新" + videoDetail.getLastNum() + "期");
			mHolder.titleView.setVisibility(View.VISIBLE);
		} else {
			mHolder.titleView.setVisibility(View.GONE);
		}
		mHolder.videoNameView.setText(videoDetail.getName());
		mHolder.selectTagView.setVisibility(isvisit ? View.VISIBLE : View.GONE);
		mHolder.selectTagView.setBackgroundResource(videoDetail.isSelect() ? R.drawable.selected : R.drawable.unselected);

		// Both the item's isSelect and the shared static editMode must be true for the selected
		// background; once editMode is off, the next bind restores the plain background even for
		// items still marked selected.
		if (videoDetail.isSelect() && MycollectUi.editMode) {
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
		// The list passed to the constructor must be non-null, since its size is read without a
		// check.
		return videoDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoDetailList.get(position);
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
