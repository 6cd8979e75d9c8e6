/*
 * Turns a cancel of the sign-in dialog into onOAuthCancel on its OAuthListener; with no listener
 * set, a cancel does nothing.
 */
package com.ixrilix.android.share.ui;

import android.content.DialogInterface;

class OAuthDialogCancelListener implements DialogInterface.OnCancelListener {
	final ShareCallback dialog;

	OAuthDialogCancelListener(ShareCallback dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		if (dialog.getOAuthListener() != null) {
			dialog.getOAuthListener().onOAuthCancel();
		}
	}
}
