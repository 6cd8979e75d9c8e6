/*
 * Records the tapped type on FilterCategoryFragment as its name, index and mType, then moves the
 * grid's highlight; this listener sends no request itself.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener{

	final FilterCategoryFragment fragment;
	TypeItemClickListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.typeName = "";
		fragment.typePosition = position;
		fragment.typeName = fragment.typeList.get(position).getName();
		// Throws NumberFormatException if the id from the typelist reply is not an integer.
		fragment.mType = Integer.parseInt(fragment.typeList.get(position).getId());
		fragment.typeAdapter.setmPosition(fragment.typePosition);
		fragment.typeAdapter.notifyDataSetChanged();
	}
}
