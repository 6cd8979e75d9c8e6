/*
 * Opens the detail screen for the tapped similar video, passing its vid and last episode number.
 * The position indexes the fragment's videoDetailList, which is the list the grid's adapter was
 * built from.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

class SimilarItemClickListener implements AdapterView.OnItemClickListener {
    final SimilarVideoFragment fragment;

    SimilarItemClickListener(SimilarVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoDetailUi.launch(fragment.getActivity(), fragment.videoDetailList.get(position).getVid(), fragment.videoDetailList.get(position).getLastNum());
    }
}
