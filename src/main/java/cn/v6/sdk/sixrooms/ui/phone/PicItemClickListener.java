/*
 * Opens the full-screen picture popup at the tapped position. The popup is built once and reused,
 * currentPic is set for the save button, the pager jumps there without animation and the counter
 * shows a 1-based index.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 点击缩略图: 在弹出窗口中从这一张开始浏览大图
 */
class PicItemClickListener implements AdapterView.OnItemClickListener {

	final MBlogPicActivity activity;

	PicItemClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.picPopupWindow == null) {
			activity.picPopupWindow = new PopupWindow(activity.popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		activity.currentPic = activity.picList.get(position);
		activity.photoPager.setCurrentItem(position, false);
		// For example, tapping the third of 12 pictures shows "3/12".
		activity.currentTotalView.setText((position + 1) + "/" + activity.picList.size());
		activity.picPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
