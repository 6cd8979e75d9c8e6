/*
 * A GiftImageLoadTask whose load asks GiftEncUtils for the image at the given scale; the posting
 * to the main thread is inherited unchanged.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 按比例缩放的礼物图片读取
 */
class ScaledGiftImageLoadTask extends GiftImageLoadTask {
	private final float scale;

	ScaledGiftImageLoadTask(GiftEncUtils utils, String fileName, float scale,
			GiftEncUtils.ImageLoadingListener listener, ImageView imageView) {
		super(utils, fileName, listener, imageView);
		this.scale = scale;
	}

	@Override
	Bitmap load() {
		return utils.getGiftByFileName(fileName, scale);
	}
}
