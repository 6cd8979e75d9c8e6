/*
 * Click handler that dismisses the static source popup of VideoViewBuffer1, but only while the
 * static sourceWidgetView is visible; otherwise it does nothing.
 */
package com.torbevio.video.ui.play;

import android.view.View;

class DismissVisibleDialogListener implements View.OnClickListener {
    final VideoViewBuffer1 player;

    DismissVisibleDialogListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (VideoViewBuffer1.sourceWidgetView.getVisibility() == View.VISIBLE) {
            VideoViewBuffer1.sourceActionWidget.dismiss();
        }
    }
}
