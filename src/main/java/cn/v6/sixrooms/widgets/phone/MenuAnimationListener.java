/*
 * Animation callback for the public menu. When the animation ends it hides the menu view with GONE
 * and clears the widgets' isAnimating flag.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
	final PublicMenuWidgets widgets;

	MenuAnimationListener(PublicMenuWidgets publicMenuWidgets) {
		widgets = publicMenuWidgets;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		widgets.menuView.setVisibility(View.GONE);
		widgets.isAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
