/*
 * Hides PersonalActivity's cancel background layout and its animated part once the watched
 * animation ends; start and repeat events do nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

class PersonalAnimationEndListener implements Animation.AnimationListener {
	final PersonalActivity activity;

	PersonalAnimationEndListener(PersonalActivity activity) {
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
		activity.cancelBackgroundLayout.setVisibility(View.GONE);
		activity.animationPartLayout.setVisibility(View.GONE);
	}
}
