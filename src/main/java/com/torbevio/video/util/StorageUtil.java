/*
 * Helpers for external storage: creating folders and files, checking the mount state and free
 * space, and listing volumes. Every create helper first checks isSdcardMounted and returns false
 * or null when storage isn't mounted. Space figures come from StatFs block counts multiplied by
 * block size. Volume details are packed into ExternalSDInfo objects, and formatSize turns a byte
 * count into a readable string.
 */
package com.torbevio.video.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.torbevio.video.R;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.ExternalSDInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {
	/**
	 * 创建文件夹
	 */
	public static boolean createDir(String filePath) throws IOException {
		// The boolean reports only the mount state, because the result of mkdirs is not checked.
		if (!isSdcardMounted()) {
			return false;
		}

		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return true;
	}

	/**
	 * 创建文件。如果文件存在，先删除旧文件。
	 */
	public static File createFile(String filePath, String fileName)
			throws IOException {
		if (!isSdcardMounted()) {
			return null;
		}

		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(filePath, fileName);
		// An existing file is deleted and recreated, so its old content is lost.
		if (file.exists()) {
			file.delete();
		}

		file.createNewFile();

		return file;
	}

	/**
	 * 创建文件(递归创建路径)。如果文件存在，先删除旧文件。
	 */
	public static File createFileWithParents(String filePath) throws IOException {
		if (!isSdcardMounted()) {
			return null;
		}

		File file = new File(filePath);
		// The parent is taken from the full path, so the whole missing folder chain is created.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (file.exists()) {
			file.delete();
		}

		file.createNewFile();

		return file;
	}

	@SuppressWarnings("static-access")
	public static long getSdcardAvailableSize() {
		long availableBlocks = 0;
		try {
			SettingsStore helper = new SettingsStore();
			// A path stored by the user in SettingsStore wins. A null or empty value falls back to
			// the primary external storage directory.
			String path = helper.getSdcardPath();
			if (path == null || path.equals("")) {
				path = android.os.Environment.getExternalStorageDirectory()
						.toString();
			}

			// 使用用户指定的存储路径优先，如果用户没有指定的话，使用系统定义的默认存储路径
			if (isSdcardMounted() || path != null && !path.equals("")) {
				StatFs stat = new StatFs(path);
				// The cast to long comes before the multiply: 2,000,000 blocks of 4096 bytes is
				// 8,192,000,000, which is beyond int range. Any RuntimeException leaves the result
				// at 0.
				availableBlocks = (long) stat.getAvailableBlocks()
						* stat.getBlockSize();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		return availableBlocks;
	}

	public static boolean hasEnoughSpace(long size) {
		boolean enough = false;

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Both values are widened to long before they are multiplied. The strict less-than means a
		// size exactly equal to the free space counts as not enough.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		if (size < blockSize * availableBlocks) {
			enough = true;
		}

		return enough;
	}

	public static boolean isSdcardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static File getSystemFilesDir() {
		return getFilesDir(YtvideoApplication.getInstance());
	}

	public static File getFilesDir(final Context context) {
		File toReturn = null;
		// The fallback order is the external app folder, then the internal files folder, then null
		// with a warning.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			toReturn = getExternalFilesDir(context);
		}

		if (toReturn == null) {
			toReturn = context.getFilesDir();
		}

		if (toReturn == null) {
			Logger.warn("Can't define system files directory! "
					+ "The app should be re-installed.");
		}

		return toReturn;
	}

	private static File getExternalFilesDir(final Context context) {
		// Builds the path <external storage>/Android/data/<package name>/files, creating it when
		// missing.
		File dataDir = new File(new File(
				Environment.getExternalStorageDirectory(), "Android"), "data");
		File appFilesDir = new File(new File(dataDir, context.getPackageName()),
				"files");
		if (appFilesDir.exists() || appFilesDir.mkdirs()) {
			return appFilesDir;
		} else {
			Logger.warn("Unable to create external files directory");
			return null;
		}
	}

	/**
	 * 获取内置sd卡的信息
	 */
	public static ExternalSDInfo getInternalStorageInfo() {
		File path = Environment.getDataDirectory();
		ExternalSDInfo info = new ExternalSDInfo();

		StatFs stat = new StatFs(path.getPath()); 
		long blockCount = stat.getBlockCount(); 
		long blockSize = stat.getBlockSize(); 
		long availaBlock = stat.getAvailableBlocks();

		// These sizes are in megabytes, using integer division. For example, 1,000,000 blocks of
		// 4096 bytes is 4,096,000,000 bytes, divided by 1024 gives 4,000,000, and divided by 1024
		// again gives 3906.
		long totalSize = blockCount * blockSize /1024 /1024; 
		long availableSize = availaBlock * blockSize /1024 /1024;

		info.setTotalBlock(blockCount);
		info.setBlockSize(blockSize);
		info.setAvailaBlock(availaBlock);
		info.setTotalSize(totalSize);
		info.setFreeSize(availableSize);
		info.setPath(path.getAbsolutePath());
		info.setName("内置卡");
		return info;
	}

	// 获取sd卡的信息
	public static List<ExternalSDInfo> getStorageVolumes(Context context) {
		StorageManager mStorageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE); 
		List<ExternalSDInfo> infoList = new ArrayList<ExternalSDInfo>();
		try {
			// The volume paths and their states are read through StorageManager's non-public
			// methods by reflection. Only mounted volumes are listed.
			Method method = mStorageManager.getClass().getMethod(
					"getVolumePaths"); 
			String[] paths = (String[]) method.invoke(mStorageManager); 

			for (int i = 0; i < paths.length; i++) {
				String state = (String) mStorageManager.getClass()
						.getMethod("getVolumeState", String.class)
						.invoke(mStorageManager, paths[i]); 
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					ExternalSDInfo info = new ExternalSDInfo();
					String volumePath = paths[i]; 
					StatFs stat1 = new StatFs(volumePath); 
					long blockCount = stat1.getBlockCount();
					long blockSize = stat1.getBlockSize(); 
					long availaBlock = stat1.getAvailableBlocks();

					// Here the sizes stay in bytes, unlike getInternalStorageInfo.
					long totalSize = blockCount * blockSize; 
					long availableSize = availaBlock * blockSize;

					info.setTotalBlock(blockCount);
					info.setBlockSize(blockSize);
					info.setAvailaBlock(availaBlock);
					info.setTotalSize(totalSize);
					info.setFreeSize(availableSize);
					info.setPath(volumePath);
					// Each name is the string resource plus a 1-based index, so the first path
					// gets suffix 1.
					info.setName(context.getString(R.string.setting_ui_title_8)
							+ (i + 1));
					infoList.add(info);
				} 
			}
		} catch (Exception e) {
			// On any failure, partial results are dropped. The list is replaced by one entry for
			// the primary external storage, and its name is left unset.
			infoList.clear();
			ExternalSDInfo info = new ExternalSDInfo();
			File path = Environment.getExternalStorageDirectory(); 
			StatFs stat = new StatFs(path.getPath());
			long blockCount = stat.getBlockCount(); 
			long blockSize = stat.getBlockSize(); 
			long availaBlock = stat.getAvailableBlocks();

			long totalSize = blockCount * blockSize; 
			long availableSize = availaBlock * blockSize;

			info.setTotalBlock(blockCount);
			info.setBlockSize(blockSize);
			info.setAvailaBlock(availaBlock);
			info.setTotalSize(totalSize);
			info.setFreeSize(availableSize);
			info.setPath(path.getAbsolutePath());
			infoList.add(info);
		}

		return infoList;
	}

	/**
	 * 根据byte数获取带单位(KB/MB/GB)的大小字符串
	 */
	public static String formatSize(float fileS) {
		String fileSizeString;
		String UNIT = "";
		
		// The value is divided by 1024 up to three times. For example, 1536 becomes "1.50KB" and
		// 3,221,225,472 becomes "3.00GB". Values below 1024 get no unit, so 0 gives "0.00".
		if (fileS >= 1024) {
			UNIT = "KB";
			fileS = fileS / 1024;
			if (fileS >= 1024) {
				UNIT = "MB";
				fileS = fileS / 1024;
				if (fileS >= 1024) {
					UNIT = "GB";
					fileS = fileS / 1024;
				}
			}
		} 


		DecimalFormat df = new DecimalFormat("0.00");
		df.setGroupingSize(2);
		fileSizeString = df.format(fileS) + UNIT;

		return fileSizeString;
	}

}
