/*
 * Records a tapped area entry on FilterCategoryFragment as its name, index and numeric id, then
 * moves the area grid's highlight; the id is used when loadVideos next builds a request.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener{

	final FilterCategoryFragment fragment;
	AreaItemClickListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.areaName = "";
		fragment.areaPosition = position;
		fragment.areaName = fragment.areaList.get(position).getName();
		// Throws NumberFormatException if the id from the typelist reply is not an integer.
		fragment.area = Integer.parseInt(fragment.areaList.get(position).getId());
		fragment.areaAdapter.setmPosition(fragment.areaPosition);
		fragment.areaAdapter.notifyDataSetChanged();
	}

}
