/*
 * Records the tapped entry of the type filter list on the fragment: its position, its name and its
 * numeric id. It then marks that position in the type adapter and redraws the list.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.util.Logger;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final FilterVideoFragment host;

    FilterItemClickListener(FilterVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        host.typeName = "";
        host.typePosition = i;
        host.typeName = host.typeList.get(i).getName();
        // The id is held as text and parsed here, so a non-numeric id throws NumberFormatException
        // out of the click handler.
        host.mType = Integer.parseInt(host.typeList.get(i).getId());
        Logger.error("mType====" + host.mType);
        host.typeAdapter.setmPosition(host.typePosition);
        host.typeAdapter.notifyDataSetChanged();
    }
}
