/*
 * Sets liveInfoLayout to GONE when the animation ends, so the live info panel is removed from the
 * layout only after its hide animation has finished playing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

class HideSecondPanelAnimationListener implements Animation.AnimationListener {
    final RoomActivity activity;

    HideSecondPanelAnimationListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.liveInfoLayout.setVisibility(View.GONE);
    }
}
