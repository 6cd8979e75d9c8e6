/*
 * When the follow button's animation finishes, sets the button to match the activity's isFollowing
 * flag. It shows either the followed label with its icon above, or the activity's add-follow
 * button. The start and repeat callbacks do nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.animation.Animation;

import cn.v6.sixrooms.R;

class FollowAnimationListener implements Animation.AnimationListener {
    final RoomActivity activity;

    FollowAnimationListener(RoomActivity activity) {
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
        // The flag is read when the animation ends, not when it starts, so a change made while it
        // runs decides the final look.
        if (this.activity.isFollowing) {
            this.activity.addCancelFollowText.setText(this.activity
                    .getResources().getString(R.string.followed));
            this.activity.addCancelFollowText
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            this.activity.getResources()
                                    .getDrawable(
                                            R.drawable.rooms_third_followed),
                            null, null);
        } else {
            this.activity.showAddFollowButton();
        }
    }
}
