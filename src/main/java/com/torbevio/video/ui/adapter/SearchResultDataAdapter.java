/*
 * Binds search results to rows whose layout changes with the numeric video type. Types 5 to 12
 * show a duration, hide the region and actor lines, and use a short cover. Other types show the
 * year, region and people with a tall cover. Types 2 and 3 add an episode label based on the end
 * flag, and type 4 labels the people as hosts and counts issues. The score is coloured by the
 * level StringUtils.getRatingLevel returns, and the score is hidden for any other level.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultDataAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;

	private List<VideoDetail> searchDataLists = new ArrayList<VideoDetail>();

	/**
	 * The list is kept by reference. setSearchDataLists replaces it, and the caller must then
	 * notify the adapter so the view redraws.
	 */
	public SearchResultDataAdapter(Context mContext, List<VideoDetail> searchDataLists) {
		this.mContext = mContext;
		this.searchDataLists = searchDataLists;
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<VideoDetail> getSearchDataLists() {
		return searchDataLists;
	}

	public void setSearchDataLists(List<VideoDetail> searchDataLists) {
		this.searchDataLists = searchDataLists;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_result_data_item, null);
			mHolder = new ViewHolder();
			mHolder.videoImageView = (ImageView) convertView.findViewById(R.id.videoLogoView);
			mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
			mHolder.fromAddressView = (TextView) convertView.findViewById(R.id.videoAddressView);
			mHolder.fromYearView = (TextView) convertView.findViewById(R.id.videoYearView);
			mHolder.videoPersonView = (TextView) convertView.findViewById(R.id.videoPersonView);
			mHolder.similoarView = (TextView) convertView.findViewById(R.id.similoarView);

			mHolder.dianshiju_ll = (LinearLayout) convertView.findViewById(R.id.dianshiju_ll);
			mHolder.first_view = (TextView) convertView.findViewById(R.id.first_view);
			mHolder.two_view = (TextView) convertView.findViewById(R.id.two_view);
			mHolder.three_view = (TextView) convertView.findViewById(R.id.three_view);
			mHolder.four_view = (TextView) convertView.findViewById(R.id.four_view);
			mHolder.five_view = (TextView) convertView.findViewById(R.id.five_view);
			mHolder.videoScore = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		VideoDetail video = searchDataLists.get(position);
		// getVType must hold a decimal integer, because Integer.parseInt throws
		// NumberFormatException on null or non-numeric text and the whole row layout depends on
		// this value.
		int v_type = Integer.parseInt(video.getVType());

		ImageLoaderHelper.displayImage(video.getCover_url(), mHolder.videoImageView, 4, 0);
		mHolder.videoNameView.setText(video.getName());
		// The region text is set for every type. For types 5 to 12 the view is then hidden, while
		// the else branch makes it visible again.
		mHolder.fromAddressView.setText("地区 : " + video.getAreaName());
		// 类型 5 到 12 显示时长，不显示地区和演员
		if (v_type == 5 || v_type == 6 || v_type == 5 || v_type == 6 || v_type == 7 || v_type == 8 || v_type == 9 || v_type == 10 || v_type == 11 || v_type == 12) {
			// For the short types the year line is reused to show the duration.
			mHolder.fromYearView.setText("时长 : " + video.getV_time());
			mHolder.fromAddressView.setVisibility(View.GONE);
			mHolder.videoPersonView.setVisibility(View.GONE);
			// These layout params are in pixels, so the cover is 192 by 100 here and 192 by 240 in
			// the else branch, whatever the screen density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(192, 100);
			mHolder.videoImageView.setLayoutParams(params);
		} else {
			// Visibility is restored explicitly because a recycled row may have been hidden by an
			// earlier type 5 to 12 item.
			mHolder.fromAddressView.setVisibility(View.VISIBLE);
			mHolder.videoPersonView.setVisibility(View.VISIBLE);
			mHolder.fromYearView.setText("年代 : " + video.getYearName());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(192, 240);
			mHolder.videoImageView.setLayoutParams(params);
		}

		/*
		 * 对于不同类型的显示内容需要做出判断
		 */
		if (v_type == 2 || v_type == 3) {
			// Only the exact string "0" selects the "updated to episode lastNum" form. Any other
			// value, including null, gives the complete-series form, because equals is called on
			// the literal.
			if ("0".equals(video.getIsEnd())) {
				mHolder.similoarView.setText("更新至" + video.getLastNum() + "集");
			} else {
				mHolder.similoarView.setText(video.getLastNum() + "集全");
			}
			mHolder.videoPersonView.setText("演员 : " + video.getActors());
			mHolder.similoarView.setVisibility(View.VISIBLE);
		} else if (v_type == 4) {
			// Type 4 reuses the person line for the host and counts issues instead of episodes.
			mHolder.videoPersonView.setText("主持人 : " + video.getActors());
			mHolder.similoarView.setText("更新至" + video.getLastNum() + "期");
			mHolder.similoarView.setVisibility(View.VISIBLE);
		} else {
			// All remaining types hide the episode label, which may still be visible on a recycled
			// row.
			mHolder.videoPersonView.setText("演员 : " + video.getActors());
			mHolder.similoarView.setVisibility(View.GONE);
		}
		
		// Levels 1, 2 and 3 map to green, orange and red and show the raw rating text; any other
		// level hides the score.
		int rating = StringUtils.getRatingLevel(video.getRating());
		if (rating == 1) {
			mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_socre_green));
			mHolder.videoScore.setText(video.getRating());
			mHolder.videoScore.setVisibility(View.VISIBLE);
		} else if (rating == 2) {
			mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_score_orange));
			mHolder.videoScore.setText(video.getRating());
			mHolder.videoScore.setVisibility(View.VISIBLE);
		} else if(rating == 3){
			mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_score_red));
			mHolder.videoScore.setText(video.getRating());
			mHolder.videoScore.setVisibility(View.VISIBLE);
		}else {
			mHolder.videoScore.setVisibility(View.GONE);
		}

		// The five-item block is hidden for every type, so the views in it are looked up but never
		// filled.
		mHolder.dianshiju_ll.setVisibility(View.GONE);

		return convertView;
	}

	public final class ViewHolder {
		public ImageView videoImageView;
		public TextView videoNameView;
		public TextView fromAddressView;
		public TextView fromYearView;
		public TextView videoPersonView;
		public TextView similoarView;
		public TextView videoScore;

		public LinearLayout dianshiju_ll;
		public TextView first_view;
		public TextView two_view;
		public TextView three_view;
		public TextView four_view;
		public TextView five_view;
	}

	@Override
	public int getCount() {
		// The list must not be null here, because size() is called on it directly.
		return searchDataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return searchDataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
