/*
 * Callback for GiftEncUtils image loads that puts each finished bitmap into its target image view.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.GiftEncUtils;

/**
 * 礼物加载图片监听器
 */
class GiftImageLoadingListener implements GiftEncUtils.ImageLoadingListener {

	/** 持有当前类 */
	final GiftItemAdapter adapter;

	/**
	 * @param adapter
	 *            adapter
	 */
	GiftImageLoadingListener(GiftItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUrl, Bitmap bitmap, ImageView view) {
		// A failed load with no bitmap, or a missing target view, leaves the view's current image
		// unchanged.
		if (view == null || bitmap == null) {
			return;
		}
		view.setImageBitmap(bitmap);
	}

}
