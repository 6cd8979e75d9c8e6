/*
 * Image-loading callback that sets each loaded bitmap on the ImageView handed back with it,
 * whatever URI it came from.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.GiftEncUtils.ImageLoadingListener;

/**
 * 
 * 图片加载完成后显示到对应ImageView的监听器。
 * 
 * 
 */
class ExpressionImageListenerB implements ImageLoadingListener {
	final ExpressionGroup	expressionGroup;
	
    ExpressionImageListenerB(ExpressionGroup expressionGroup)
    {
      this.expressionGroup = expressionGroup;
    }

	@Override
	public void onLoadingComplete(String imageUri, Bitmap loadedImage, ImageView imageview) {
		// The target view arrives with the callback, so one listener instance can serve many
		// views.
		imageview.setImageBitmap(loadedImage);
	}

}
