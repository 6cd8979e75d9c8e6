/*
 * Dialog callback for a DialogActivity that finishes the activity when the confirm button is
 * pressed and does nothing when cancel is pressed.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

class DialogActivityFinishListener implements DialogListener {

	final DialogActivity activity;
	
	DialogActivityFinishListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int Diagerequest) {
		activity.finish();
	}

	@Override
	public void negative(int Diagerequest) {
		
	}
}
