/*
 * Handles a tap on a guard item on the open-guard page. It reads the user's silver and gold flags
 * from the hosting RoomActivity and, if neither is 1, goes straight to confirmBuyGuard. Otherwise
 * it replaces any open dialog with a confirm dialog asking whether to keep buying, whose confirm
 * button is wired to GuardBuyConfirmListener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;

class GuardPropItemClickListener implements AdapterView.OnItemClickListener {
    final OpenGuardPage	page;
    
    GuardPropItemClickListener(OpenGuardPage openGuardPage)
    {
      page = openGuardPage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
    {
      // The page's context must be a RoomActivity, or this cast throws a ClassCastException.
      RoomActivity roomActivity = (RoomActivity)page.context;
      int isUserSilver = roomActivity.getIsUserSilver();
      int isUserGold = roomActivity.getIsUserGold();
      RoominfoBean roominfoBean = roomActivity.getWrapRoomInfo().getRoominfoBean();
      GuardPropDetailBean guardDetailBean = (GuardPropDetailBean)adapterView.getItemAtPosition(position);
      // A flag equal to 1 means the user already holds that guard level, so only then is the extra
      // confirmation shown.
      if ((1 != isUserSilver) && (1 != isUserGold))
    	  page.confirmBuyGuard(roominfoBean, guardDetailBean);
      else
      {
        // Dismisses and clears the earlier dialog so only one is shown and the field ends up
        // holding the new one.
        if (page.dialog != null)
        {
          page.dialog.dismiss();
          page.dialog = null;
        }
        String str1 = page.context.getString(R.string.tip_show_tip_title);
        // The message names the room's alias.
        String str2 = new StringBuilder("您已是").append(roominfoBean.getAlias()).append("的守护，需要继续购买吗？").toString();
        String str3 = page.context.getString(R.string.cancel);
        String str4 = page.context.getString(R.string.confirm);
        GuardBuyConfirmListener guardBuyConfirmListener = new GuardBuyConfirmListener(this, roominfoBean, guardDetailBean);
        page.dialog = page.dialogUtils.createConfirmDialog(0, str1, str2, str3, str4, guardBuyConfirmListener);
        page.dialog.show();
      }
    }
}
