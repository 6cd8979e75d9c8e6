/*
 * Makes publicMenuWrapper INVISIBLE when the animation ends. Unlike GONE, this keeps the menu's
 * layout space, so the surrounding views do not shift after it disappears.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    final RoomActivity activity;

    HideViewAnimationListener(RoomActivity activity) {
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
        this.activity.publicMenuWrapper.setVisibility(View.INVISIBLE);
    }
}
