/*
 * Click handler that forwards a tap on the download link to its fragment's openDownloadPage.
 */
package com.lenovo.anyshare;

import android.view.View;

/**
 * The "download AnyShare" link.
 */
class DownloadClickListener implements View.OnClickListener {

    final ExpressEntryFragment fragment;

    DownloadClickListener(ExpressEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openDownloadPage();
    }
}
