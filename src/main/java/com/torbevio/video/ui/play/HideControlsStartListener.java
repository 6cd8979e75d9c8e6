/*
 * Click handler that hides the lightLayout, soundLayout and onPauseLayout overlays held as static
 * views on VideoViewBuffer1, then resumes the player's video view.
 */
package com.torbevio.video.ui.play;

import android.view.View;

class HideControlsStartListener implements View.OnClickListener {
    final VideoViewBuffer1 player;

    HideControlsStartListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        VideoViewBuffer1.lightLayout.setVisibility(View.GONE);
        VideoViewBuffer1.soundLayout.setVisibility(View.GONE);
        VideoViewBuffer1.onPauseLayout.setVisibility(View.GONE);
        player.videoView.start();
    }
}
