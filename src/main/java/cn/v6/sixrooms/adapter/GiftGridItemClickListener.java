/*
 * Click handler for one category's gift grid; it keeps a single highlighted gift across all grids
 * through the list adapter's selectedAdapter.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 点中网格里的礼物: 高亮它 (清除别的分类里的高亮) 并告知礼物页
 */
class GiftGridItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListAdapter listAdapter;
	private final GiftItemAdapter gridAdapter;

	GiftGridItemClickListener(GiftListAdapter listAdapter, GiftItemAdapter gridAdapter) {
		this.listAdapter = listAdapter;
		this.gridAdapter = gridAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a different grid is cleared; clicking again in the same grid just moves its
		// selection.
		if (listAdapter.selectedAdapter != null && listAdapter.selectedAdapter != gridAdapter) {
			listAdapter.selectedAdapter.setSeclection(-1);
			listAdapter.selectedAdapter.notifyDataSetChanged();
		}
		listAdapter.selectedAdapter = gridAdapter;
		gridAdapter.setSeclection(position);
		gridAdapter.notifyDataSetChanged();
		if (listAdapter.onSelectedListener != null) {
			// The listener is optional; without it the highlight still changes.
			listAdapter.onSelectedListener.onSelected((GiftItemBean) gridAdapter.getItem(position));
		}
	}
}
