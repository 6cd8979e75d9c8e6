/*
 * Records the tapped sort entry on FilterCategoryFragment and moves the sort grid's highlight; its
 * id becomes orderBy for the next loadVideos call.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener{

	final FilterCategoryFragment fragment;
	SortItemClickListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.sortName = "";
		fragment.sortPosition = position;
		fragment.sortName = fragment.sortList.get(position).getName();
		// initSortList supplies the ids 1 and 2, so parseInt succeeds for both entries.
		fragment.orderBy = Integer.parseInt(fragment.sortList.get(position).getId());
		fragment.sortAdapter.setmPosition(fragment.sortPosition);
		fragment.sortAdapter.notifyDataSetChanged();
	}

}
