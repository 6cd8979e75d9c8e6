/*
 * Builds AlertDialogs on the stored context and returns them unshown. Plain notices get one OK
 * button that only dismisses. Confirm dialogs report their buttons through DialogListener. Each
 * button gets its own ButtonListener that carries the dialog's type and which side the button is
 * on, so one listener can serve several dialogs and tell them apart by type.
 */
package cn.v6.sixrooms.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示框
 */
public class DialogUtils {

	/**
	 * 按钮回调, type 为建框时给出的类型
	 */
	public interface DialogListener {
		public void positive(int type);

		public void negative(int type);
	}

	private final Context context;

	public DialogUtils(Context context) {
		this.context = context;
	}

	/**
	 * 只有一个"确定"按钮的提示
	 */
	public Dialog createDiaglog(String msg) {
		return createDiaglog(null, msg);
	}

	/**
	 * The title is set only when non-empty, so a null or "" title gives a dialog with no title
	 * area.
	 */
	public Dialog createDiaglog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", null);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		return builder.create();
	}

	/**
	 * 两个按钮的确认框, 文字为空的按钮不显示
	 */
	public Dialog createConfirmDialog(int type, String title, String msg, String negativeText,
			String positiveText, DialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
		// A button whose text is empty is left off; createConfirmDialogs relies on this by passing
		// null negative text. The listener is called without a null check, so pass one whenever a
		// button has text.
		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, new ButtonListener(type, false, listener));
		}
		if (!TextUtils.isEmpty(positiveText)) {
			builder.setPositiveButton(positiveText, new ButtonListener(type, true, listener));
		}
		return builder.create();
	}

	/**
	 * 一个按钮的确认框, 按下回调 positive
	 */
	public Dialog createConfirmDialogs(int type, String title, String msg, String buttonText,
			DialogListener listener) {
		return createConfirmDialog(type, title, msg, null, buttonText, listener);
	}

	private static class ButtonListener implements DialogInterface.OnClickListener {
		private final int type;
		private final boolean positive;
		private final DialogListener listener;

		ButtonListener(int type, boolean positive, DialogListener listener) {
			this.type = type;
			this.positive = positive;
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The side is fixed at construction, so the platform's which argument is not
			// consulted.
			if (positive) {
				listener.positive(type);
			} else {
				listener.negative(type);
			}
		}
	}
}
