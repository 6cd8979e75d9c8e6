/*
 * Runs the poll loop on a background thread but sends each query on the UI thread through
 * publishProgress. The shared active flag is the stop signal, written by OrderStatusCallback.
 * Construct it on the UI thread after orderid is set, because the constructor reads the user and
 * marks active.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.AsyncTask;
import android.os.SystemClock;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 支付宝付款后查询订单状态: 每 3 秒一次, 最多 10 次, 有结果 (active 置为 false) 即停;
 * 仍无结果时提示到账可能延迟
 */
class OrderStatusTask extends AsyncTask<Void, Void, Void> {

	private final AlipayActivity activity;
	private final String uid = GlobleValue.mUserBeans.getId();
	private final String encpass;

	OrderStatusTask(AlipayActivity activity) {
		this.activity = activity;
		encpass = SaveUserInfoUtils.getEncpass(activity);
		activity.active = true;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// For example, ten rounds with 3 s sleeps give at most about 30 s of polling.
		for (int i = 0; i < 10 && activity.active; i++) {
			publishProgress();
			SystemClock.sleep(3 * 1000);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		activity.orderStatusEngine.orderStatus(activity.orderid, encpass, uid);
	}

	@Override
	protected void onPostExecute(Void result) {
		if (activity.active) {
			activity.active = false;
			activity.submittingDialog.dismiss();
			activity.showDelayedSuccessDialog();
		}
	}
}
