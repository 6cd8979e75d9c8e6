/*
 * Text-change callback for the activity's search box. Empty text, as StringUtils judges it, hides
 * the clear button and sets a 5-pixel left padding; any other text shows the button and widens the
 * padding to 50 pixels.
 */
package com.torbevio.video.ui.search;

import android.text.Editable;
import android.view.View;

import com.torbevio.video.util.EditTextHelper;
import com.torbevio.video.util.StringUtils;

class SearchTextWatcher implements EditTextHelper.TextChangeCallback
{
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (StringUtils.isEmpty(s.toString()))
        {
            activity.searchInput.setPadding(5, 0, 0, 0);
            activity.clearBtn.setVisibility(View.GONE);
        } else
        {
            activity.searchInput.setPadding(50, 0, 0, 0);
            activity.clearBtn.setVisibility(View.VISIBLE);
        }

    }
}
