/*
 * Click handler on the home screen that logs an analytics event and then asks the activity's
 * appWall object to show the app wall.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeAppWallClickListener implements View.OnClickListener {
    final NewHomeActivity activity;

    HomeAppWallClickListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "AppWallShow");
        activity.appWall.doShowAppWall();
    }
}
