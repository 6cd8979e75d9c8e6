/*
 * Switches EpisodeListUi to the video source the user picks from a dialog list. The pick sets the
 * screen's web type and the detail's current source, and marks as selected only the sources that
 * share the picked eid. It then shows the host's label and logo and POSTs the eid to the
 * getsources endpoint under request id 1000001. Finally it closes the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoSourceAdapter;
import com.torbevio.video.ui.widget.CommonDialog;

import java.util.Map;

class EpisodeSourceClickListener implements AdapterView.OnItemClickListener {
    final EpisodeListUi episodeListUi;
    private final CommonDialog dialog;

    EpisodeSourceClickListener(EpisodeListUi ui, CommonDialog dialog) {
        episodeListUi = ui;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        episodeListUi.webType = episodeListUi.videoSources.get(position).getWebType();
        episodeListUi.videoDetail.setCurrentVideoSource(episodeListUi.videoSources.get(position));
        VideoSource source = episodeListUi.videoSources.get(position);

        for (int i = 0; i < episodeListUi.videoSources.size(); i++) {
            VideoSource s = episodeListUi.videoSources.get(i);
            // Selection is matched by eid rather than position, so every entry whose eid equals
            // the picked one is marked, including duplicates.
            if (s.getEid().equals(source.getEid())) {
                s.setSelect(true);
            } else {
                s.setSelect(false);
            }
            episodeListUi.videoSources.set(i, s);
        }
        episodeListUi.videoSources.set(position, source);

        @SuppressWarnings("unchecked")
        Map<String, Integer> map = VideoSourceAdapter.initFromSource().get(episodeListUi.videoDetail.getCurrentVideoSource().getHost());
        if (map != null) {
            // The host's map pairs a display label with a drawable id; if it holds several
            // entries, the loop leaves the last one shown.
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                episodeListUi.fromTextView.setText(entry.getKey());
                episodeListUi.sourceLogo.setBackgroundResource(entry.getValue());
            }
        } else {
            // A host with no mapping shows its raw host name and the generic logo.
            episodeListUi.fromTextView.setText(episodeListUi.videoDetail.getCurrentVideoSource().getHost());
            episodeListUi.sourceLogo.setBackgroundResource(R.drawable.source_other);
        }
        // The eid is spliced into the JSON without quotes, so the body is valid JSON only when the
        // eid is numeric text.
        RequestParams url_params2 = new RequestParams("data", "{\"eid\":" + episodeListUi.videoSources.get(position).getEid() + "}");
        episodeListUi.getAsyncHttpControl().send(1000001, "http://api.media.example/index.php/detail/getsources", HttpMethod.POST, url_params2);
        dialog.dismiss();
        dialog.cancel();
    }
}
