/*
 * Item click handler for the home category grid. Based on the tapped category, it opens one of
 * three things: a download prompt, the room list screen, or the category's video list.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.R;
import com.torbevio.video.model.HomeCategoryInfo;
import com.torbevio.video.ui.widget.CommonDialog;

class HomeCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final NewHomeActivity activity;

    HomeCategoryItemClickListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeCategoryInfo category = activity.categories.get(position);
        // Type 1 is checked first, so a type 1 category opens the download prompt whatever its
        // vtype.
        if (category.getType() == 1) {
            // Both prompt listeners get this listener as owner and the same dialog, which each of
            // them dismisses.
            CommonDialog commonDialog = new CommonDialog(activity, 0);
            commonDialog.setTips(activity.getString(R.string.download_title), activity.getString(R.string.download_tips),
                    activity.getString(R.string.confirm), activity.getString(R.string.my_collect_cancel),
                    new HomeCategoryDownloadConfirmListener(this, category, commonDialog),
                    new HomeCategoryDialogCancelListener(this, commonDialog));
            commonDialog.showDialog();
            return;
        } else if (category.getVtype() == 15) {
            Intent intent = new Intent(activity, RoomListActivity.class);
            intent.putExtra("title", category.getName());
            activity.startActivity(intent);
        } else {
            VideoCategoryListActivity.start(activity, category.getName(), category.getVtype());
        }
    }
}
