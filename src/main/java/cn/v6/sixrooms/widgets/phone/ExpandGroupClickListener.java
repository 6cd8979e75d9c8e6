/*
 * Keeps at most one group of the spectator page's expandable list open. A tap on a closed group
 * expands and selects it and collapses any other open group. A tap on the open group collapses it.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SpectatorPage	page;
	/**
	 * Position of the group that is open, or -1 when none is.
	 */
	int selectedGroup = -1;
	
    ExpandGroupClickListener(SpectatorPage spectatorPage)
    {
      page = spectatorPage;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
    {
      if (selectedGroup == -1)
      {
    	  page.expandableListView.expandGroup(groupPosition);
    	  page.expandableListView.setSelectedGroup(groupPosition);
    	  selectedGroup = groupPosition;
      }
      else if (selectedGroup == groupPosition)
      {
    	  page.expandableListView.collapseGroup(selectedGroup);
    	  selectedGroup = -1;
      }
      else
      {
        if (selectedGroup != -1)
        	page.expandableListView.collapseGroup(selectedGroup);
        page.expandableListView.expandGroup(groupPosition);
        page.expandableListView.setSelectedGroup(groupPosition);
        selectedGroup = groupPosition;
      }
      // Returning true consumes the click, so the list's own expand and collapse toggling does not
      // also run.
      return true;
    }
}
