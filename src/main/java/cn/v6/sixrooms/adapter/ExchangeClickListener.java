/*
 * Click handler bound to one row position: on click it reads the "w" entry of that row's map in
 * the adapter's list and passes it to the adapter's activity exchange method.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * ExchangeBean6ToCoin6Adapter点击监听类
 * 
 * 
 */
class ExchangeClickListener implements View.OnClickListener {

	/** 持有当前类 */
	final ExchangeBean6ToCoin6Adapter adapter;
	/** 位置 */
	private final int mPosition;

	/**
	 * @param adapter adapter
	 * @param position position
	 */
	ExchangeClickListener(ExchangeBean6ToCoin6Adapter adapter, int position) {
		this.adapter = adapter;
		this.mPosition = position;
	}

	@Override
	public void onClick(View v) {
		String choiceWay = adapter.list.get(mPosition).get("w");
		// The position is fixed at construction, so the list must still hold that index when the
		// click arrives.
		adapter.activity.exchange(choiceWay);
	}
}
