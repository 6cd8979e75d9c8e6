/*
 * Click handler for the avatar and name views of ExpressEntryFragment; each click opens
 * AccountDialogActivity from the fragment's host activity.
 */
package com.lenovo.anyshare;

import android.content.Intent;
import android.view.View;

import com.lenovo.anyshare.activity.AccountDialogActivity;

class AccountDialogClickListener implements View.OnClickListener {

    final ExpressEntryFragment fragment;

    AccountDialogClickListener(ExpressEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AccountDialogActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
