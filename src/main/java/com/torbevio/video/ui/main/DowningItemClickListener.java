/*
 * Item click handler for the in-progress downloads list. Outside selection mode a tap does
 * nothing; in selection mode it toggles the tapped item, redraws the list, rebuilds the shared
 * selected-ID list and updates the delete button count.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.DownVideo;

class DowningItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineDowningFragment owner;

    DowningItemClickListener(OfflineDowningFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownVideo vd = owner.downVideos.get(position);
        if (OfflineDowningFragment.flag) {
            // Matching by ID rather than position flips every entry that shares the tapped item's
            // ID.
            for (int i = 0; i < owner.downVideos.size(); i++) {
                DownVideo temp = owner.downVideos.get(i);
                if (vd.getId() == temp.getId()) {
                    temp.setIsselect(!temp.isIsselect());
                    owner.downVideos.set(i, temp);
                }
            }
            // Passing the current flag, which is true here, keeps the in-memory list, because
            // reloadList only re-queries storage when given false.
            owner.reloadList(OfflineDowningFragment.flag);
            // 保存选中项ID
            OfflineDowningFragment.selectedIds.clear();
            owner.collectSelected();

            // 修改删除按钮文本
            if (OfflineDowningFragment.selectedIds.size() > 0) {
                // For example, two selected items give the label 删除(2).
                OfflineDownloadManagerUi.deleteView.setText("删除("
                        + OfflineDowningFragment.selectedIds.size() + ")");
            } else {
                OfflineDownloadManagerUi.deleteView.setText("删除");
            }
        }
    }
}
