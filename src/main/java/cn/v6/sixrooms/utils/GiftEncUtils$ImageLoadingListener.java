package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the file name, bitmap and view given to getAsyncGiftByFileName.
 */
public interface GiftEncUtils$ImageLoadingListener {
	void onLoadingComplete(String fileName, Bitmap bitmap, ImageView imageView);
}
