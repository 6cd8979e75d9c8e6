/*
 * Closes the search activity on click by calling finish, which returns the user to the screen
 * beneath it.
 */
package com.torbevio.video.ui.search;

import android.view.View;

class ActivityBackClickListener
    implements android.view.View.OnClickListener
{
    final SearchActivity activity;

    ActivityBackClickListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
