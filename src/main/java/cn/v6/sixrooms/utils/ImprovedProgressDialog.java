/*
 * A dialog that shows a loading message in a custom layout, centred on screen. The message is
 * given at construction and written into the layout only when onCreate runs.
 */
package cn.v6.sixrooms.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class ImprovedProgressDialog extends AlertDialog {

	private String msg;

	public ImprovedProgressDialog(Context context, String msg) {
		// Falls back to the dialog's default style.
		this(context, msg, R.style.ImprovedProgressDialog);
	}

	public ImprovedProgressDialog(Context context, String msg, int style) {
		super(context, style);
		this.msg = msg;
	}

	private void initView() {
		setContentView(R.layout.phone_custom_progressbar);
		TextView tv = (TextView) findViewById(R.id.tv_loadingHint);
		tv.setText(msg);
		LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		setCancelable(false);
	}

	@Override
	public void onBackPressed() {
		// Back still dismisses the dialog while it is showing, even though initView turns off
		// cancelling.
		if (this.isShowing()) {
			this.dismiss();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

}
