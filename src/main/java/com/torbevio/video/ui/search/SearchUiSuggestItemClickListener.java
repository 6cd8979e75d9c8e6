/*
 * Fills SearchUi's search field with the history key at the tapped position and moves the cursor
 * to the end of that text.
 */
package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;


class SearchUiSuggestItemClickListener
    implements AdapterView.OnItemClickListener
{
    final SearchUi ui;

    SearchUiSuggestItemClickListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Unlike the result list, this position indexes historyKeys directly, with no offset.
        ui.searchEdit.setText(ui.historyKeys.get(i).getSearch_key());
        EditText edittext = ui.searchEdit;
        int j = ui.searchEdit.getText().length();
        edittext.setSelection(j);
    }
}
