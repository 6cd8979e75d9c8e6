/*
 * Dialog callback for the "buy guard again" confirmation. Confirming passes the room and the
 * chosen guard item to the page's confirmBuyGuard; cancelling does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

class GuardBuyConfirmListener implements DialogListener {
    final GuardPropItemClickListener	clickListener;
    private final GuardPropDetailBean	guardDetailBean;
    private final RoominfoBean			roominfoBean;
    
    GuardBuyConfirmListener(GuardPropItemClickListener	clickListener, RoominfoBean roominfoBean, GuardPropDetailBean guardDetailBean)
    {
      this.clickListener = clickListener;
      this.roominfoBean = roominfoBean;
      this.guardDetailBean = guardDetailBean;
    }

    @Override
    public void negative(int which)
    {
    }

    @Override
    public void positive(int which)
    {
    	// Reaches the page through the item-click listener that created this callback.
    	clickListener.page.confirmBuyGuard(roominfoBean, guardDetailBean);
    }
}
