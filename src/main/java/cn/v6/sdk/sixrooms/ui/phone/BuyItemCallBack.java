/*
 * Handles the result of a shop purchase for a ShopActivity. A successful purchase starts a fresh
 * user-info request using the stored encrypted password. Every failure path first hides the
 * loading screen, then reports the problem as a toast, a dialog with the server text, or a
 * network-error dialog.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.BuyItemInShopEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

class BuyItemCallBack implements BuyItemInShopEngine.CallBack {
    final ShopActivity activity;

    BuyItemCallBack(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(String msg) {
        // The message text is not shown, and the loading screen is not hidden here.
        this.activity.userInfoEngine
                .getUserInfo(
                        SaveUserInfoUtils.getEncpass(this.activity),
                        "");
    }

    @Override
    public void error(int errorCode) {
        this.activity.hideLoadingScreen();
        this.activity.showErrorToastBase(errorCode);
    }

    @Override
    public void handleErrorInfo(String code, String errString) {
        this.activity.hideLoadingScreen();
        this.activity.showErrorDialog(code, errString, this.activity);
    }

    @Override
    public void netWorkFail() {
        this.activity.hideLoadingScreen();
        new DialogUtils(this.activity)
                .createDiaglog(
                        this.activity
                                .getString(R.string.tip_network_error_title))
                .show();
    }
}
