package com.torbevio.video.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.video.R;
import com.torbevio.video.helper.YtvideoApplication;

/**
 * Shows centred toasts built from the R.layout.toast layout, with text given directly or as a
 * string resource id. One variant picks a duration, the other picks an OK or ERROR icon. Each show
 * cancels the previously shown toast through the shared static field, and the resource-id
 * overloads resolve the string and delegate.
 */
public class ToastUtil {

	/**
	 * Last toast created by show, kept so the next show or cancelToast can cancel it.
	 */
	private static Toast toast;


	public enum ToastType{
		OK,ERROR
	}

	/**
	 * 功能：显示Toast提示消息
	 * 
	 * @param message
	 *            提示消息
	 * @param longType
	 *            是否长时间显示
	 */
	public static void show(String message, boolean longType) {

		// An empty message shows nothing and leaves any current toast in place.
		if (!StringUtils.isEmpty(message)) {
			cancelToast();
			View layout = LayoutInflater.from(YtvideoApplication.getInstance()).inflate(
					R.layout.toast, null);

			TextView text = (TextView) layout.findViewById(R.id.tv_message);

			text.setText(message);

			toast = new Toast(YtvideoApplication.getInstance());
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER, 0, 0);
			if(longType) {
				toast.setDuration(Toast.LENGTH_LONG);
			}else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}


	/**
	 * 功能：显示Toast提示消息
	 * 
	 * @param message
	 *            提示消息
	 * @param type
	 *            提示图标类型
	 */
	public static void show(Object message, ToastType type) {

		// The icon is made visible and chosen only in this overload. The String overload leaves
		// the icon as the layout defines it.
		if (!StringUtils.isEmpty(message)) {
			cancelToast();
			View layout = LayoutInflater.from(YtvideoApplication.getInstance()).inflate(
					R.layout.toast, null);

			TextView text = (TextView) layout.findViewById(R.id.tv_message);
			ImageView iconView = (ImageView) layout.findViewById(R.id.iv_toast);
			iconView.setVisibility(View.VISIBLE);
			
			switch (type) {
			case OK:
				iconView.setBackgroundResource(R.drawable.toast_ok);
				break;
			case ERROR:
				iconView.setBackgroundResource(R.drawable.toast_error);
				break;
			}
			text.setText(message.toString());

			toast = new Toast(YtvideoApplication.getInstance());
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// This overload ignores any long/short choice and always uses the long duration.
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * 功能：显示Toast提示消息
	 * 
	 * @param message
	 *            提示消息的字符串资源ID
	 * @param type
	 *            是否长时间显示
	 */
	public static void show(int message, boolean type ) {
		// Resolves the string resource, then delegates to the String/boolean overload.
		show(YtvideoApplication.getInstance().getResources().getString(
				message), type);
	}

	/**
	 * 功能：Toast提示消息
	 * 
	 * @param message
	 *            提示消息的字符串资源ID
	 * @param type
	 *            提示图标类型
	 */
	public static void show(int message, ToastType type) {
		// The resolved String goes to the Object/ToastType overload, which calls toString on it.
		show(YtvideoApplication.getInstance().getResources().getString(
				message), type);
	}

	/**
	 * 功能：取消提示消息
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
