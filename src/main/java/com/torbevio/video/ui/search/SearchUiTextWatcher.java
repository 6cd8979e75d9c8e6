/*
 * Shows the clear button while the search field holds non-blank text, and hides it when the text
 * is blank, including whitespace only. It runs through EditTextHelper's callback after each
 * change.
 */
package com.torbevio.video.ui.search;

import android.text.Editable;
import android.view.View;

import com.torbevio.video.util.EditTextHelper;
import com.torbevio.video.util.StringUtils;

class SearchUiTextWatcher
    implements EditTextHelper.TextChangeCallback
{
    final SearchUi ui;

    SearchUiTextWatcher(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (StringUtils.isBlank(editable.toString()))
        {
            ui.clearSearchButton.setVisibility(View.GONE);
            return;
        } else
        {
            ui.clearSearchButton.setVisibility(View.VISIBLE);
            return;
        }
    }
}
