/*
 * Forwards every click to the adapter's deleteSmileyListener as action code 2, and does nothing
 * while that listener is null.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * 点击监听器
 * 
 */
class ExpressionClickListener implements View.OnClickListener{

	/** 持有当前类 */
	final ExpressionItemAdapter adapter;
	
	/**
	 * @param adapter
	 *            adapter
	 */
	ExpressionClickListener(ExpressionItemAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set on the adapter later still takes effect.
		if (adapter.deleteSmileyListener != null) {
			// 点击删除按钮动作
			adapter.deleteSmileyListener.onTouchAction(2);
		}
	}

}
