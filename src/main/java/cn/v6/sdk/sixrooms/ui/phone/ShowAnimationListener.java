/*
 * Makes PersonalActivity's animated part layout visible once the watched animation ends; start and
 * repeat events do nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final PersonalActivity activity;

	ShowAnimationListener(PersonalActivity activity) {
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
		activity.animationPartLayout.setVisibility(View.VISIBLE);
	}
}
