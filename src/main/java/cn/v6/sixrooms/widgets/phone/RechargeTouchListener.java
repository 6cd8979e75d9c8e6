/*
 * Highlights the recharge arrow and text on press and clears them on cancel. ACTION_UP is left
 * alone, and returning false lets the click still fire.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下充值栏时高亮箭头与文字 (点击后由GiftPage恢复); 不消费事件, 点击照常进行
 */
class RechargeTouchListener implements View.OnTouchListener {
	final GiftPage page;

	RechargeTouchListener(GiftPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean pressed = event.getAction() == MotionEvent.ACTION_DOWN;
		if (pressed || event.getAction() == MotionEvent.ACTION_CANCEL) {
			page.rechargeArrow.setSelected(pressed);
			page.rechargeText.setSelected(pressed);
		}
		return false;
	}
}
