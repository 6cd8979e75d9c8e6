/*
 * Holds the title and content TextViews of one row on the open-guard page, along with the page.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.TextView;

class OpenGuardViewHolder {
    final OpenGuardPage	page;
    TextView      titleText;
    TextView contentText;

    OpenGuardViewHolder(OpenGuardPage openGuardPage)
    {
      page = openGuardPage;
    }
}
