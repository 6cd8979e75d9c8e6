/*
 * Records the tapped entry of the sort list on the fragment: its position, its name, and its
 * numeric id as orderBy. It then marks that position in the sort adapter and redraws it.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.util.Logger;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final FilterVideoFragment host;

    OrderItemClickListener(FilterVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        host.sortName = "";
        host.sortPosition = i;
        host.sortName = host.sortList.get(i).getName();
        // A non-numeric id in the sort list makes parseInt throw NumberFormatException inside the
        // click handler.
        host.orderBy = Integer.parseInt(host.sortList.get(i).getId());
        Logger.error("orderBy====" + host.orderBy);
        host.sortAdapter.setmPosition(host.sortPosition);
        host.sortAdapter.notifyDataSetChanged();
    }
}
