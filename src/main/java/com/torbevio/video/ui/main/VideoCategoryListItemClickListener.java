/*
 * Opens VideoDetailUi for the tapped video, using VideoCategoryListUi itself as the launch context
 * and the click position as an index into videoAdapter's list, then passing the item's vid and
 * getLastNum values.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;

class VideoCategoryListItemClickListener implements AdapterView.OnItemClickListener {
    final VideoCategoryListUi ui;

    VideoCategoryListItemClickListener(VideoCategoryListUi ui) {
        this.ui = ui;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoDetail videoDetail = this.ui.videoAdapter.getVideoDetailList().get(position);
        VideoDetailUi.launch(this.ui, videoDetail.getVid(), videoDetail.getLastNum());
    }
}
