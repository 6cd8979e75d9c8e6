/*
 * Switches SearchActivity between history and suggestions as the input changes. Non-blank text
 * hides the history panel and requests search tips. Blank text shows history, reloads it and
 * clears any shown tips.
 */
package com.torbevio.video.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ActivitySearchTextWatcher
    implements TextWatcher
{
    final SearchActivity activity;

    ActivitySearchTextWatcher(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (!activity.searchInput.getText().toString().trim().equals(""))
        {
            activity.historyLayout.setVisibility(View.GONE);
            // A tips request is sent with true after every edit that leaves non-blank text.
            activity.requestSearchTips(true);
        } else
        {
            activity.historyListView.setVisibility(View.VISIBLE);
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.loadHistory();
            // tipsAdapter can still be null; tipList is then left untouched.
            if (activity.tipsAdapter != null)
            {
                // The shared tipList is emptied in place and handed back to the adapter before it
                // redraws.
                activity.tipList.clear();
                activity.tipsAdapter.setList(activity.tipList);
                activity.tipsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
