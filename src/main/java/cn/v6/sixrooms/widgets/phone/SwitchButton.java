/*
 * A CheckBox whose click starts a slide instead of toggling at once. Each animateFrame adds a
 * quarter to position, so after four frames it reaches 1, and only then is SwitchCheckRunnable
 * posted with the target state.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮: 点击后滑块动画到另一端再改变选中状态
 */
public class SwitchButton extends CheckBox {
	boolean isAnimating;
	private float position;
	private boolean target;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		// Clicks during the slide are swallowed, so target can't change mid-animation.
		if (isAnimating) {
			return false;
		}
		target = !isChecked();
		isAnimating = true;
		SwitchButtonFrameAnimationController.requestAnimationFrame(new SwitchFrameRunnable(this));
		return true;
	}

	/**
	 * 滑块前进一帧; 到端后停止动画并由SwitchCheckRunnable设定状态
	 */
	void animateFrame() {
		position += 0.25f;
		invalidate();
		if (position >= 1f) {
			position = 0f;
			isAnimating = false;
			post(new SwitchCheckRunnable(this, target));
		}
	}
}
