/*
 * Dialog callback for the open-guard page's recharge prompt. Confirming starts RechargeActivity
 * from the page's context; cancelling does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;

import cn.v6.sdk.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

class OpenGuardRechargeListener implements DialogListener {
	final OpenGuardPage	page;
	
    //充值确认与取消
    OpenGuardRechargeListener(OpenGuardPage openGuardPage)
    {
      page = openGuardPage;
    }

    @Override
    public void negative(int which)
    {
    }

    @Override
    public void positive(int which)
    {
      Intent	intent = new Intent(page.context, RechargeActivity.class);
      // Started with a plain Intent that carries no extras.
      page.context.startActivity(intent);
    }
}
