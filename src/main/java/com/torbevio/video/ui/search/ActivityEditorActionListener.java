/*
 * Runs a search when the soft keyboard's search action fires in SearchActivity's input. The
 * trimmed text becomes the keyword, or the hint text is searched when the input is empty.
 */
package com.torbevio.video.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torbevio.video.util.StringUtils;

class ActivityEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final SearchActivity activity;

    ActivityEditorActionListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 3 is EditorInfo.IME_ACTION_SEARCH; any other action returns false so default handling
        // goes on.
        if (i == 3)
        {
            activity.keyword = activity.searchInput.getText().toString().trim();
            if (StringUtils.isEmpty(activity.keyword))
            {
                activity.searchKeyword(activity.searchInput.getHint().toString().trim());
                return true;
            } else
            {
                // History is saved before the keyboard is hidden and the search starts;
                // punctuation is not stripped on this path.
                activity.saveHistory();
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activity.searchKeyword(activity.keyword);
                return true;
            }
        } else
        {
            return false;
        }
    }
}
