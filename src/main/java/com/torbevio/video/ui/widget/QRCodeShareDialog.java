/*
 * Dialog that shows the share QR code layout under its title, with a close control that dismisses
 * it. The content and listener are set in onCreate, which runs when the dialog is first shown.
 */
package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torbevio.video.R;

/**
 * 二维码分享对话框：展示应用下载地址的二维码，供好友扫描安装
 */
public class QRCodeShareDialog extends Dialog {

	/** theme: the dialog's theme, 0 for the default one. */
	public QRCodeShareDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.qr_code_share_title);
		setContentView(R.layout.qr_code_share_dialog);
		findViewById(R.id.qr_code_close).setOnClickListener(new DismissListener(this));
	}

	/**
	 * Static nested class, so it keeps a reference only to the dialog it closes and none to any
	 * other enclosing object.
	 */
	private static final class DismissListener implements View.OnClickListener {
		private final Dialog dialog;

		DismissListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
