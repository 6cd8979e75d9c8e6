/*
 * Task that prepares ApDiscoverActivity for sending. execute() resets the start time and retry
 * count and collects the selected items for the activity's mode. onException then stops the
 * controller. If nothing was collected it returns the user to the picker; otherwise it logs and
 * tracks the item count, installs a DiscoverSendCallback and shows progress.
 */
package com.lenovo.anyshare;

import android.content.Intent;
import android.widget.Toast;

import com.lenovo.anyshare.apexpress.ApContentsPickActivity;
import com.lenovo.anyshare.apexpress.ApDiscoverActivity;
import com.lenovo.log.AnalyticsLog;

public class DiscoverInitCallback extends BaseTask {

    final ApDiscoverActivity activity;

    public DiscoverInitCallback(ApDiscoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.startTime = 0;
        activity.retryCount = 0;
        activity.selectedItems = ApDiscoverActivity.collectItems(activity, activity, activity.mode);
        // collectItems must not return null; an empty list is allowed and is handled in
        // onException.
        Preconditions.checkNotNull(activity.selectedItems);
    }

    @Override
    public void onException(Exception e) {
        activity.controller.stop();
        
        // onException reads the selectedItems that execute() filled. When they are empty, a
        // not-supported toast is shown, ApContentsPickActivity is opened and this activity
        // finishes, and no send callback is installed.
        if (activity.selectedItems.isEmpty()) {
            int msgRID = ResourceHelper.getResId(activity, "string", "anyshare_external_not_supported");
            Toast.makeText(activity, msgRID, Toast.LENGTH_LONG).show();

            Intent intent = new Intent(activity, ApContentsPickActivity.class);
            activity.startActivity(intent);
            activity.finish();

        } else {
            int scount=activity.selectedItems.size();
            AnalyticsLog.d("UI.ApDiscoverActivity", "Selected Items: " + scount);
            Analytics.getInstance().trackEvent(activity, "FileCount", String.valueOf(scount));

            // The callback is given this task so it can reach the activity and its selectedItems
            // once a user id is chosen.
            activity.controller.setUserIdCallback(new DiscoverSendCallback(this));
            ApDiscoverActivity.showProgress(activity, true);
        }
    }
}
