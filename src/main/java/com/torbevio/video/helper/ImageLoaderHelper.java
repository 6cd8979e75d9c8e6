/*
 * Starts asynchronous image loads into ImageViews through the shared Universal Image Loader
 * singleton, which must already be initialised, as the application does in onCreate. The two
 * display methods differ only in the drawable shown while loading, for an empty address and on
 * failure. Both cache in memory and on disk and decode a subsampled bitmap. getOptions returns
 * reusable rounded-corner options for callers that pass them to the loader themselves.
 */
package com.torbevio.video.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torbevio.video.R;
import com.torbevio.video.util.AppVersion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * ImageLoader辅助类
 */
public class ImageLoaderHelper {
	
	/* 加载在线资源图片 */
	public static void displayImage(String address, ImageView imageView, int width, int height) {
		ImageLoader loader = ImageLoader.getInstance();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size above 1 makes the decoder produce a smaller bitmap. Non-powers of two are
		// rounded down, so 12 acts as 8: a 1600-pixel-wide source decodes about 200 pixels wide.
		options.inSampleSize = 12;
		
		
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
        .decodingOptions(options) // 生成新的bitmap设置
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnLoading(R.drawable.video_normal_bg)
        .showImageForEmptyUri(R.drawable.video_normal_bg)
        .showImageOnFail(R.drawable.video_normal_bg).build();
        loader.displayImage(address, imageView, imageOptions);
	}

	/*加载视频图片 */
	public static void displayVideoImage(String address, ImageView imageView, int width, int height) {
		ImageLoader loader = ImageLoader.getInstance();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 12;
		
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
        .decodingOptions(options) // 生成新的bitmap设置
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnLoading(R.drawable.video_default_horizontal)
        .showImageForEmptyUri(R.drawable.video_default_horizontal)
        .showImageOnFail(R.drawable.video_default_horizontal).build();
		loader.displayImage(address, imageView, imageOptions);
	}
	
	public static DisplayImageOptions getDefaultOptions() {
		return getOptions(0);
	}
	
	/**
	 * radius is in dp and is converted to pixels for the rounded displayer; getDefaultOptions
	 * passes 0, which gives square corners. RGB_565 stores 2 bytes per pixel instead of 4, halving
	 * memory per decoded image.
	 */
	public static DisplayImageOptions getOptions(int radius) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 20;
		
		return new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.decodingOptions(options)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(AppVersion.dpToPx(radius)))
		.build();
	}
}
