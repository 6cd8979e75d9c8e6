/*
 * Handles a pick in VideoDetailUi's source dialog: the tapped VideoSource becomes the current
 * source and the only one marked selected, the header shows its name and logo, the first tab's
 * VideoEpisodeFragment reloads for it, and the dialog closes.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoSourceAdapter;
import com.torbevio.video.ui.widget.CommonDialog;

import java.util.Map;

class VideoSourceItemClickListener implements AdapterView.OnItemClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialog;

    VideoSourceItemClickListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.ui.videoDetail.setCurrentVideoSource(this.ui.videoDetail.getVideoSources().get(position));
        VideoSource selected = this.ui.videoDetail.getVideoSources().get(position);
        // Selection is by eid, not position: with eids a, b, a and a tap on the first, entries 0
        // and 2 are both marked.
        for (int i = 0; i < this.ui.videoDetail.getVideoSources().size(); i++) {
            VideoSource source = this.ui.videoDetail.getVideoSources().get(i);
            if (source.getEid().equals(selected.getEid()))
                source.setSelect(true);
            else
                source.setSelect(false);

            this.ui.videoDetail.getVideoSources().set(i, source);
        }
        this.ui.videoDetail.getVideoSources().set(position, selected);
        Map<?, ?> sources = VideoSourceAdapter.initFromSource();
        // maps the source's display name to its logo resource
        Map<String, Integer> sourceInfo = (Map<String, Integer>) sources.get(this.ui.videoDetail.getCurrentVideoSource().getHost());
        // initFromSource is keyed by host, and each value maps a display name to a logo resource;
        // with several entries the last one iterated wins, and an unknown host shows the raw host
        // with the generic logo.
        if (sourceInfo != null)
            for (Map.Entry<String, Integer> entry : sourceInfo.entrySet()) {
                ui.videoFrom.setText(entry.getKey());
                ui.sourceLogo.setBackgroundResource(entry.getValue());
            }
        else {
            ui.videoFrom.setText(this.ui.videoDetail.getCurrentVideoSource().getHost());
            this.ui.sourceLogo.setBackgroundResource(R.drawable.source_other);
        }
        ((VideoEpisodeFragment) VideoDetailUi.fragmentTabs.getFragment(0)).setVideoDetail(this.ui.videoDetail);
        ((VideoEpisodeFragment) VideoDetailUi.fragmentTabs.getFragment(0)).initData();
        // Both dismiss and cancel are called on the dialog, in that order.
        this.dialog.dismiss();
        this.dialog.cancel();
    }
}
