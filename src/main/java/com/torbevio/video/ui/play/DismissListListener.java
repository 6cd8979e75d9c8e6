/*
 * Click handler that dismisses the static episode popup of VideoViewBuffer1, but only while the
 * static episodeWidgetView is visible; otherwise it does nothing.
 */
package com.torbevio.video.ui.play;

import android.view.View;

class DismissListListener implements View.OnClickListener {
    final VideoViewBuffer1 player;

    DismissListListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (VideoViewBuffer1.episodeWidgetView.getVisibility() == View.VISIBLE) {
            VideoViewBuffer1.episodeActionWidget.dismiss();
        }
    }
}
