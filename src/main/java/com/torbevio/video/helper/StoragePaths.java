/*
 * Builds the app's folder paths once, when the class is first loaded, from the external storage
 * root. Every folder sits under appDir, for example appDir + "/Video". These are only path
 * strings, and nothing here creates the folders.
 */
package com.torbevio.video.helper;

import android.os.Environment;

public class StoragePaths {

	/**
	 * 外部存储的根目录
	 */
	private final static String externalStorageRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 存放数据的文件夹
	 */
	public final static String appDir = externalStorageRoot + "/boba";

	/**
	 * 图片缓存文件夹
	 */
	public final static String imageCacheDir = appDir + "/ImgCache";
	
	public final static String imageDir = appDir + "/Image";

	/**
	 * 视频文件夹
	 */
	public final static String videoDir = appDir + "/Video";
}
