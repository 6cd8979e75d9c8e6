/*
 * Starts a search from SearchActivity's search button. The input is trimmed, stripped of
 * punctuation and stored as the keyword. If it is empty the hint text is searched; otherwise the
 * keyboard is hidden and the keyword searched.
 */
package com.torbevio.video.ui.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torbevio.video.util.StringUtils;

class ActivitySearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchActivity activity;

    ActivitySearchClickListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onClick(View view)
    {
        SearchActivity searchactivity = activity;
        // Stripping can empty a keyword made only of punctuation, which then falls back to the
        // hint search.
        searchactivity.keyword = searchactivity.stripPunctuation(activity.searchInput.getText().toString().trim());
        if (StringUtils.isEmpty(activity.keyword))
        {
            activity.searchKeyword(activity.searchInput.getHint().toString().trim());
            return;
        } else
        {
            ((InputMethodManager)activity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity)activity.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchKeyword(activity.keyword);
            return;
        }
    }
}
