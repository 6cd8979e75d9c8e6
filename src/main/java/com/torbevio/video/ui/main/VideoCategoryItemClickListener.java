/*
 * Opens VideoDetailUi for a tapped grid item, looking up the VideoDetail at the clicked position
 * and passing its vid and getLastNum values.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;

class VideoCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final VideoCategoryFragment owner;

    VideoCategoryItemClickListener(VideoCategoryFragment fragment) {
        this.owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list directly, so grid positions must match that list
        // one to one.
        VideoDetail videoDetail = owner.adapter.getVideoDetailList().get(position);
        VideoDetailUi.launch(owner.mActivity, videoDetail.getVid(), videoDetail.getLastNum());
    }
}
