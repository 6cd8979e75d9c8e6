/*
 * Records the tapped year on FilterCategoryFragment as its name, index and numeric id, then
 * redraws the year grid so its adapter highlights the new index.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

class YearItemClickListener implements AdapterView.OnItemClickListener{

	final FilterCategoryFragment fragment;
	YearItemClickListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cleared first, so a failing lookup below leaves an empty name, which confirmSelection
		// then skips.
		fragment.yearName = "";
		fragment.yearPosition = position;
		fragment.yearName = fragment.yearList.get(position).getName();
		fragment.year = Integer.parseInt(fragment.yearList.get(position).getId());
		fragment.yearAdapter.setmPosition(fragment.yearPosition);
		fragment.yearAdapter.notifyDataSetChanged();
	}

}
