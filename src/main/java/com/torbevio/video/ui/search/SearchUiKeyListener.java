/*
 * Starts a search in SearchUi when Enter is pressed, hiding the soft keyboard first.
 */
package com.torbevio.video.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchUiKeyListener
    implements android.view.View.OnKeyListener
{
    final SearchUi ui;

    SearchUiKeyListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // 66 is KeyEvent.KEYCODE_ENTER. The static searchState must be 0, and setting it to 1
        // makes later Enter presses here do nothing while it stays 1.
        if (SearchUi.searchState == 0 && i == 66)
        {
            SearchUi.searchState = 1;
            ((InputMethodManager)ui.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ui.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ui.onSearchIconClick();
        }
        // False is returned in every case, so the key event still passes on.
        return false;
    }
}
