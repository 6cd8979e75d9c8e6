/*
 * Item click handler for the offline episode list. In edit mode a tap toggles that episode,
 * rebuilds the screen's selected IDs and refreshes the delete label and list. Otherwise it
 * rebuilds a VideoDetail with its current Source and VideoSource from the stored download record,
 * then starts playback from the saved file.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;

class OfflineEpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineEpisodeListUi ui;

    OfflineEpisodeItemClickListener(OfflineEpisodeListUi ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownVideo vd = ui.downVideos.get(position);
        if (ui.isEditMode) {
            // edit mode
            for (int i = 0; i < ui.downVideos.size(); i++) {
                DownVideo temp = ui.downVideos.get(i);

                // Entries are matched by ID, so every row that shares the tapped ID toggles
                // together.
                if (vd.getId() == temp.getId()) {
                    temp.setIsselect(!temp.isIsselect());
                    ui.downVideos.set(i, temp);
                }
            }
            // The ID list is rebuilt from scratch after each toggle.
            ui.selectedIds.clear();
            ui.collectSelectedIds();

            // update delete btn title
            if (ui.selectedIds.size() > 0) {
                ui.deleteView.setText("删除(" + ui.selectedIds.size() + ")");
            } else {
                ui.deleteView.setText("删除");
            }
            ui.adapter.notifyDataSetChanged();
        } else {
            // Only the fields held on the download record are copied; every other field on these
            // new objects keeps its default.
            VideoDetail videoDetail = new VideoDetail();
            videoDetail.setVid(vd.getVid());
            videoDetail.setName(vd.getVideoName());
            videoDetail.setVType(vd.getVType());
            videoDetail.setLastNum(vd.getLastNum());
            Source source = new Source();
            source.setPname(vd.getPname());
            source.setPvideourl(vd.getPvideourl());
            source.setPdataurl(vd.getPdataurl());
            source.setOrderid(vd.getOrderid());
            VideoSource videoSource = new VideoSource();
            videoSource.setEid(vd.getEid());
            videoSource.setHost(vd.getHost());
            videoSource.setTitle(vd.getTitle());
            videoSource.setWebType(vd.getWebType());
            videoDetail.setCurrentSource(source);
            videoDetail.setCurrentVideoSource(videoSource);

            // The saved local file path is passed to the player together with the rebuilt detail.
            VideoViewBuffer.startWithHistory(ui, vd.getLocalSaveFilePath(), videoDetail,
                    false);
        }
    }
}
