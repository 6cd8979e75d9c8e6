/*
 * A two-state switch view whose background shows on or off. A click flips the state and reports
 * it, while setChecked from code stays silent.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torbevio.video.R;

/**
 * 设置页的开关：点击切换开/关，并通知监听器
 */
public class WiperSwitch extends View {

	public interface OnChangedListener {
		void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}

	private boolean checked;
	private OnChangedListener listener;

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setChecked(false);
	}

	/** 只改变显示的状态，不通知监听器 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		setBackgroundResource(checked ? R.drawable.wiper_switch_on : R.drawable.wiper_switch_off);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so the listener always gets the new state.
		setChecked(!checked);
		if (listener != null) {
			listener.OnChanged(this, checked);
		}
		return super.performClick();
	}
}
