package cn.v6.sixrooms.alipay;

import android.app.Activity;

/**
 * Stand-in for the Alipay secure-payment client helper (billing service, not on this machine).
 * The real helper checks that the payment client is installed; this stand-in always reports it
 * present, so the app hands its order to MobileSecurePayer, which answers unpaid.
 */
public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Activity activity) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
