/*
 * Click handler that opens SendProgressActivity and passes every item in the shared media stats as
 * a JSON list under "select_items". A click the fragment judges a double click does nothing.
 */
package com.lenovo.anyshare;

import android.content.Intent;
import android.view.View;

import com.lenovo.anyshare.apexpress.SendProgressActivity;

/**
 * Opens the transfer screen with the transfers made so far.
 */
class HistoryClickListener implements View.OnClickListener {

    final ExpressEntryFragment fragment;

    HistoryClickListener(ExpressEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isDoubleClick(v)) {
            return;
        }
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SendProgressActivity.class)
                .putExtra("select_items", ItemListCodec.encode(MediaScanManager.getStats().getItems())));
    }
}
