/*
 * Reads the current width and height in pixels and the density scale from the application's
 * display metrics on each call.
 */
package com.torbevio.video.util;

import com.torbevio.video.helper.YtvideoApplication;

public class ScreenUtil {

	public static int getScreenWidth() {
		return YtvideoApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight() {
		return YtvideoApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
	}
	
	public static float getScreenDensity() {
		return YtvideoApplication.getInstance().getResources().getDisplayMetrics().density;
	}
	
}
