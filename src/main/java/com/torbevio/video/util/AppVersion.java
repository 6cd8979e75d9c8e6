/*
 * Converts dp values to pixels using the display density, and reads the app's own package info
 * into a three-slot string array. Both rely on the application instance from YtvideoApplication
 * for resources and the package manager.
 */
package com.torbevio.video.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.torbevio.video.helper.YtvideoApplication;

/**
 * App版本管理
 */
public class AppVersion {
	/**
	 * 将dp转换为与之相等的px
	 */
	public static int dpToPx(int dp) {
		// Density 1.5 and dp 3 give 4.5, which rounds to 5; the Context overload below adds 0.5
		// and truncates, which also gives 5.
		return Math.round(YtvideoApplication.getInstance().getResources().getDisplayMetrics().density * dp);
	}
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
	
    /**
     * 获取app版本信息
     * 
     * @return String [] 0：版本名 1：版本号 2："360"
     */
    public static String[] getVersionInfo() {
        // If the package lookup throws, the exception is only printed and all three slots stay
        // null.
        String[] versionInfo = new String[3];
        PackageInfo packageInfo;
        try {
            packageInfo = YtvideoApplication.getInstance().getPackageManager().getPackageInfo(
            		YtvideoApplication.getInstance().getPackageName(), 0);
            String verName = packageInfo.versionName;
            int verCode = packageInfo.versionCode;
            versionInfo[0] = verName;
            versionInfo[1] = verCode+"";
            versionInfo[2] = "360";
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return versionInfo;
    }
}
