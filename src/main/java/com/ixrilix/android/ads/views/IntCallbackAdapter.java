/*
 * Passes each integer result from an IntCallback on to AdDialog.handleResult.
 */
package com.ixrilix.android.ads.views;

class IntCallbackAdapter implements IntCallback {
	final AdDialog dialog;
	IntCallbackAdapter(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public void onIntResult(int result) {
		this.dialog.handleResult(result);
	}
}
