/*
 * Hides a menu view by playing an exit animation; isAnimating blocks repeat calls until
 * MenuAnimationListener ends the animation.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.v6.sixrooms.R;

/**
 * 房间内点人弹出的菜单: 收起时播放退出动画, 动画结束 (MenuAnimationListener) 才隐藏, 动画期间不再响应
 */
public class PublicMenuWidgets {
	final View menuView;
	boolean isAnimating;

	public PublicMenuWidgets(View menuView) {
		this.menuView = menuView;
	}

	public void hide() {
		// Returns early while already animating or when the menu isn't visible, so a hidden menu
		// never replays the exit.
		if (isAnimating || menuView.getVisibility() != View.VISIBLE) {
			return;
		}
		isAnimating = true;
		Animation exit = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.public_menu_out);
		exit.setAnimationListener(new MenuAnimationListener(this));
		menuView.startAnimation(exit);
	}
}
