/*
 * Image-loading listener that shows each loaded picture cropped to a circle in the target view.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.BitmapUtils;

class CircleBitmapImageLoader extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final RoomActivity activity;

    CircleBitmapImageLoader(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view untouched. The target view must be an ImageView because of
        // the cast below.
        if (loadedImage != null) {
            Bitmap circleBitmap = BitmapUtils.getCircleBitmap(loadedImage);
            ((ImageView) view).setImageBitmap(circleBitmap);
            // The source bitmap is recycled once the circular copy is set, so it cannot be drawn
            // afterwards.
            loadedImage.recycle();
        }
    }
}
