/*
 * Confirm handler for the download prompt opened from a type 1 home category: it logs an analytics
 * event, tags the category's origin, starts the activity's APK download and dismisses the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.model.HomeCategoryInfo;
import com.torbevio.video.ui.widget.CommonDialog;

class HomeCategoryDownloadConfirmListener implements View.OnClickListener {
    final HomeCategoryItemClickListener owner;
    private final HomeCategoryInfo info;
    private final CommonDialog dialog;

    HomeCategoryDownloadConfirmListener(HomeCategoryItemClickListener owner, HomeCategoryInfo info, CommonDialog dialog) {
        this.owner = owner;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(owner.activity, "categoryAdDownload");
        // From value 1 marks a category origin; the banner download path sets 0.
        info.setFrom(1);
        owner.activity.handleApkDownload(info);
        dialog.cancelDialog();
    }
}
