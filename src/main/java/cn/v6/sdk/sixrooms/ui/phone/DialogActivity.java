/*
 * Activity that only shows a non-cancellable confirm dialog with the "msg" extra as its text; the
 * dialog's listener is given this activity so it can close it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 被踢出或房间已满时的提示: 显示 "msg", 确定后关闭
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("msg");
		Dialog dialog = new DialogUtils(this).createConfirmDialogs(0, "提示", msg, "确定",
				new DialogActivityFinishListener(this));
		dialog.setCancelable(false);
		dialog.show();
	}
}
