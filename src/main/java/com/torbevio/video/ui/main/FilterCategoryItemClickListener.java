/*
 * Opens the detail screen for a tapped result: the position indexes the adapter's current list,
 * and that video's vid and lastNum go to VideoDetailUi.launch with the fragment's activity.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;

class FilterCategoryItemClickListener implements AdapterView.OnItemClickListener{

	final FilterCategoryFragment fragment;
	FilterCategoryItemClickListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoDetail videoDetail = fragment.videoAdapter.getVideoDetailList().get(position);
		VideoDetailUi.launch(fragment.mActivity, videoDetail.getVid(), videoDetail.getLastNum());
	}
}
