/*
 * Dialog callback that places a guard purchase when confirmed. With no logged-in user it reports
 * error code "203" through the page's buy callback; otherwise it sends the purchase through the
 * page's buy engine.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

class GuardBuyListener implements DialogListener {
    private final GuardPropDetailBean	guardDetailBean;
    final OpenGuardPage	page;
    private final RoominfoBean			roominfoBean;
    
    GuardBuyListener(OpenGuardPage openGuardPage, RoominfoBean roominfoBean, GuardPropDetailBean guardDetailBean)
    {
      page = openGuardPage;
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
      if (null == GlobleValue.mUserBeans){
    	  page.buyCallback.handleErrorResult("203", "", page.buyCallback);
      }
      else {
    	  // The prop id is read from the page's list at its current selected index, so that index
    	  // must be valid when the dialog is confirmed. The guard item supplies the tid.
    	  page.buyPropEngine.buyProp(SaveUserInfoUtils.getEncpass(page.context), GlobleValue.mUserBeans.getId(), roominfoBean.getId(), page.guardPropList.get(page.selectedPropIndex).getPropId(), guardDetailBean.getTid(), "");
      }
    }
}
