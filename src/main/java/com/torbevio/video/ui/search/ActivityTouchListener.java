/*
 * Hides the search history panel and its list whenever the watched view is touched. It returns
 * false so the touch still gets the view's normal handling.
 */
package com.torbevio.video.ui.search;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener
    implements View.OnTouchListener
{
    final SearchActivity activity;

    ActivityTouchListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.historyLayout.setVisibility(View.GONE);
        activity.historyListView.setVisibility(View.GONE);
        return false;
    }
}
