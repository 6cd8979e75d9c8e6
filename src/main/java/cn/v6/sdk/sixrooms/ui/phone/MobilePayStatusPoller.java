/*
 * Polls a mobile top-up order on a background thread. Each round publishes progress, and
 * onProgressUpdate then sends the status query on the UI thread through activity.statusEngine. The
 * replies reach MobilePayStatusCallback. The loop stops as soon as activity.paying turns false.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.AsyncTask;
import android.os.SystemClock;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 
 * 移动充值状态轮询器
 *
 */
class MobilePayStatusPoller extends AsyncTask<Void, Void, Void> {

	private final MobilePayActivity activity;
	/**
	 * Read once when the poller is created, so it holds the user who was logged in at that moment.
	 */
	String userId = GlobleValue.mUserBeans.getId();
	String encpass;// 加密
	private final String orderId;

	MobilePayStatusPoller(MobilePayActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
		encpass = SaveUserInfoUtils.getEncpass(activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		int i = 0;
		// At most 12 queries, 5 seconds apart: they go out at 0, 5, and so on up to 55 seconds,
		// and the loop ends about 60 seconds in.
		while (i < 12 && activity.paying) {
			publishProgress();
			SystemClock.sleep(5 * 1000);
			i++;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A payment counts as timed out only if it is still open and its dialog still showing
		// after the last round.
		if (activity.pendingDialog.isShowing() && activity.paying) {
			activity.pendingDialog.dismiss();
			activity.onPayTimeout();
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		activity.statusEngine.payCardStatus(orderId, encpass, userId);
	}
}
