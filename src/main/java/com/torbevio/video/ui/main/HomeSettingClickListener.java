/*
 * Click handler on the home screen that opens the settings screen with an explicit intent, passing
 * no extras and leaving the home activity running.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;

import com.torbevio.video.ui.more.SettingUi;

class HomeSettingClickListener implements View.OnClickListener {
    final NewHomeActivity activity;

    HomeSettingClickListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingUi.class);
        activity.startActivity(intent);
    }
}
