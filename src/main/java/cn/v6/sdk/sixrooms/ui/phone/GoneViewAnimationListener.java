/*
 * Sets publicMenuWrapper to GONE once an animation ends, so the menu stops taking layout space.
 * HideViewAnimationListener uses INVISIBLE instead, which keeps the space.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

class GoneViewAnimationListener implements Animation.AnimationListener {

    final RoomActivity activity;

    GoneViewAnimationListener(RoomActivity activity) {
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
        this.activity.publicMenuWrapper.setVisibility(View.GONE);
    }
}
