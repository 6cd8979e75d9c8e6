/*
 * Runs PersonalActivity's UI steps on the handler's thread, chosen by msg.what. Message 1 sets up
 * the views and the user id. Message 0 fills in the user info and click listeners. Messages 2 to 4
 * finish an avatar upload, and message 5 validates the user.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 
 * 信息处理类
 *
 *
 */
class PersonalHandler extends Handler {

		private final PersonalActivity activity;

		PersonalHandler(PersonalActivity activity) {
			this.activity = activity;
		
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				activity.fillUserInfo();
				activity.setClickListeners();
				break;
			case 1:
				activity.initViews();
				activity.resolveUserId();
				break;
			case 2:// 上传头像成功
				// msg.obj holds the new avatar address. It is displayed and saved under picuser
				// before the loading view is hidden.
				activity.imageLoader.displayImage(msg.obj.toString(), activity.headPortraitImage, GlobleValue.mOptions, activity.displayOptions);
				SaveUserInfoUtils.saveValue(activity, "picuser", msg.obj.toString());
				activity.showToast(activity.getResources().getString(R.string.headUploadSuccessful));
				activity.hideLoading();
				break;
			case 3:// 失败
				activity.hideLoading();
				// Messages 3 and 4 both hide the loading view and toast msg.obj, and 3 adds a
				// network-error prefix.
				activity.showToast("网络连接错误: " + msg.obj);
				break;
			case 4:// 失败
				activity.hideLoading();
				activity.showToast("" + msg.obj);
				break;
			case 5:
				activity.validateUser();
			default:
				break;
			}
		}
	}
