/*
 * Item-click handler that passes the viewer at its construction-time position, plus the row
 * position reported by the list, to the hosting RoomActivity's viewerTabClick.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;

/**
 * 观众listview点击事件
 */
class ViewerItemClickListener implements AdapterView.OnItemClickListener {

	final ViewerAdapter adapter;

	private final int mPosition;

	ViewerItemClickListener(ViewerAdapter adapter, int position) {
		this.adapter = adapter;
		this.mPosition = position;
	}

	/**
	 * The adapter's context must be a RoomActivity, or the cast throws ClassCastException.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int viewId, long id) {
		((RoomActivity) adapter.context).viewerTabClick(adapter.viewerList.get(mPosition), viewId);
	}
}
