/*
 * Static helpers for the download code: checking installed packages, storing a user id in a text
 * file, formatting sizes and counts, and parsing and installing APK files. saveUserId and
 * readUserId choose the file location from the current external-storage state. A value saved while
 * storage was mounted is read back only while storage is still mounted. Both methods overwrite the
 * shared static file and filePath fields on each call.
 */
package com.rensalia.video.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

public class DownloadUtils {

	/**
	 * Set by listInstalledPackages and kept between calls; no other method here reads it.
	 */
	private static PackageManager packageManager;
	private static File file;
	private static String filePath;

	public static List<PackageInfo> listInstalledPackages(Context context) {

		packageManager = context.getPackageManager();
		return packageManager.getInstalledPackages(0);
	}

	/**
	 * 根据包名判断是不是在已安装列表中
	 */
	public static boolean isPackageInstalled(String packageName,
			List<PackageInfo> packageInfoList) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		// Matching is case-insensitive, so com.Example.App matches com.example.app.
		if (packageInfoList == null || packageInfoList.size() == 0)
			return false;
		for (PackageInfo p : packageInfoList) {
			if (p.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断外部存储是否有效
	 */
	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 保存用户ID
	 * 外部存储可用时保存至外部存储中的特定目录下，否则保存至应用私有目录
	 */
	public static void saveUserId(String userId, Context context) {
		OutputStream inputStream = null;
		if (isExternalStorageMounted()) {

			// The id goes to hfyt/Download/userID.txt under the storage root, with the folder
			// created if needed, or to userID.txt in the app's files directory; earlier content is
			// overwritten.
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/hfyt/Download/";
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(dir, "userID.txt");
		} else {
			File p_dir = context.getFilesDir();
			file = new File(p_dir, "userID.txt");
		}

		try {
			inputStream = new FileOutputStream(file);

			// Bytes use the platform default charset. A null userId throws from getBytes, and none
			// of the catch blocks below handle that exception.
			inputStream.write(userId.getBytes());
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} finally {

			// Closes the stream when the write failed before the close in the try block; a second
			// close of a FileOutputStream has no effect.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

				}
			}
		}

	}

	/*
	 * 读取用户ID
	 */
	public static String readUserId(Context context) {

		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		if (isExternalStorageMounted()) {
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/hfyt/Download/";
			File dir = new File(filePath);
			file = new File(dir, "userID.txt");
			// A missing external file returns an empty string at once. In the private-directory
			// case, a missing file raises FileNotFoundException and also ends in the empty string.
			if (!file.exists()) {
				return "";
			}
		} else {
			File p_dir = context.getFilesDir();
			file = new File(p_dir, "userID.txt");
		}

		try {

			inputStream = new FileInputStream(file);
			outputStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1, so the whole file is read;
			// toString decodes with the default charset, matching saveUserId.
			for (int n; (n = inputStream.read(buffer)) != -1;) {
				outputStream.write(buffer, 0, n);
			}
			String userId = outputStream.toString();

			outputStream.close();
			inputStream.close();
			return userId;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {

			}

		}
		return "";
	}

	/**
	 * 文件大小转换
	 */
	public static String formatFileSize(long size) {
		// The #.00 pattern always prints two decimals and drops a zero integer part: 1536 gives
		// 1.50K, 5000000 gives 4.77M, and 0 gives .00B. Units step by 1024, so the thresholds are
		// 1024, 1024 squared and 1024 cubed.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 下载的次数转换，不小于10000时除以10000并加后缀
	 */
	public static String formatDownloadCount(String downloadCount) {
		String downloadCountStr = "";
		if (downloadCount != null && !downloadCount.equals("")) {
			// A non-numeric string throws NumberFormatException to the caller. For example, 9999
			// gives 9999.00, and 25000 gives 2.50 followed by the two-character suffix.
			long value = Long.parseLong(downloadCount);
			DecimalFormat df = new DecimalFormat("#.00");
			if (value < 10000) {
				downloadCountStr = df.format((double) value) + "";
			} else {
				downloadCountStr = df.format((double) value / 10000) + "\ufffd\ufffd";
			}

			return downloadCountStr;

		} else {
			return downloadCountStr;
		}

	}

	/**
	 * 安装Apk
	 */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent();
		// Starting an activity from a Context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type directs the system to hand the file to the package installer.
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		intent.putExtra("ad", "ggg");
		context.startActivity(intent);
	}

	/**
	 * 判断APK文件是否存在且能解析出包名
	 */
	public static boolean isValidApk(Context context, File file) {

		if (!file.exists()) {
			return false;
		}

		// A file counts as valid only when the package manager can parse it as an archive and
		// report a package name.
		String packageName = getArchivePackageName(context,
				file.getAbsolutePath());

		return packageName != null;
	}

	/**
	 * 解析APK文件，获取包名
	 */
	public static String getArchivePackageName(Context context, String path) {

		String packageName = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		// getPackageArchiveInfo returns null for a file it cannot parse, which leaves the result
		// null.
		if (info != null) {
			packageName = info.packageName;
		}
		return packageName;
	}

	public static boolean isBlank(CharSequence text) {
		// Null and empty text count as blank, and so does whitespace-only text such as three
		// spaces, once trimmed.
		if (TextUtils.isEmpty(text))
			return true;
		return TextUtils.isEmpty(text.toString().trim());
	}

}
