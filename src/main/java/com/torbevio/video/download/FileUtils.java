/*
 * Static helpers for the download code: converting byte counts to and from text such as "1.50MB",
 * reading, writing, renaming and deleting files, and querying external-storage space through
 * StatFs. File read and write failures are printed and returned as null or false rather than
 * thrown.
 */
package com.torbevio.video.download;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

public class FileUtils {
	/**
	 * BYTES_PER_BYTE is declared below, but as a compile-time constant it is already 1 here, which
	 * gives 1024, 1048576 and 1073741824.
	 */
	public static final long BYTES_PER_KB = FileUtils.BYTES_PER_BYTE * 1024;
	public static final long BYTES_PER_MB = FileUtils.BYTES_PER_KB * 1024;
	public static final long BYTES_PER_GB = FileUtils.BYTES_PER_MB * 1024;
	public static final long BYTES_PER_BYTE = 1;
	/**
	 * Picks the largest unit below the value. For example, 500 gives "500B" and 1536 gives
	 * 1536/1024 = "1.50KB".
	 */
	public static String formatSize(long psize) {
		StringBuilder sb = new StringBuilder();
		if (psize < BYTES_PER_KB) {
			sb.append(psize);
			sb.append("B");
			return sb.toString();
		}
		double size = 0;
		String unit = "KB";
		if (psize < BYTES_PER_MB) {
			unit = "KB";
			size = ratio(psize, BYTES_PER_KB);
		} else if (psize < BYTES_PER_GB) {
			unit = "MB";
			size = ratio(psize, BYTES_PER_MB);
		} else {
			unit = "GB";
			size = ratio(psize, BYTES_PER_GB);
		}
		sb.append(formatTwoDecimals(size));
		sb.append(unit);
		return sb.toString();
	}
	public static String formatTwoDecimals(double pvalue) {
		// Uses the default locale, so the decimal separator may be a comma.
		return String.format("%.2f", pvalue);
	}
	public static double ratio(long pvalue, long pdiv) {
		return ((double) pvalue) / pdiv;
	}
	public static boolean renameFile(String source, String dest) {
		return new File(source).renameTo(new File(dest));
	}
	public static String readFileToString(File file, String charset) {
			StringWriter sw = new StringWriter();
			InputStreamReader is = null;
			try {
				// A null or blank charset falls back to the platform default. Any exception,
				// including an unknown charset, makes the method return null.
				if (charset == null || "".equals(charset.trim())) {
					is = new InputStreamReader(new FileInputStream(file));
				} else {
					is = new InputStreamReader(new FileInputStream(file), charset);
				}
				char[] chars = new char[1024];
				int len = -1;
				while (-1 != (len = is.read(chars))) {
					sw.write(chars, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			String jsonString = null;
			try {
				jsonString = sw.toString();
				sw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return jsonString;
	}
	public static boolean writeStringToFile(String message, String targetFile ) {
		boolean result = true;
		BufferedWriter output = null;
		try {
		    // FileWriter overwrites the target in the platform charset. Missing parent directories
		    // are created first.
		    File aFile = new File(targetFile);
		    if (!aFile.getParentFile().exists()) {
		    	aFile.getParentFile().mkdirs();
		    }
		    BufferedReader input = new BufferedReader(new StringReader(message));
		    output = new BufferedWriter(new FileWriter(aFile));
		    char[] buffer = new char[1024];
		    int data = 0;
		    while ((data = input.read(buffer)) != -1) {
		      output.write(buffer, 0, data);
		    }
		    output.flush();
		    input.close();
		    output.close();
		}catch(IOException e){
			e.printStackTrace();
			result = false;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}
	/**
	 * A file that is already absent counts as deleted and returns true.
	 */
	public static boolean deleteFile(String file) {
		File aFile = new File(file);
		if (aFile.exists())
			return aFile.delete();
		return true;
	}

	public static long getAvailableSpace() {
		// Free space on the external storage root, in bytes: available blocks times block size.
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Needs at least two characters. For example, "1.5mb" matches 'b' after 'm', strips two
	 * characters and gives 1.5*1048576 = 1572864. "512k" strips one and gives 524288. "100b" has
	 * no unit letter before 'b', so it strips only the 'b' and gives 100.
	 */
	public static long parseSize(String size) {
		size = size.toLowerCase().trim();
		char lastChar = size.charAt(size.length() - 1);
		char beforeLastChar = size.charAt(size.length() - 2);
		long unit = 0;
		boolean firstIsB = false;
		if (lastChar == 'b') {
			firstIsB = true;
			if (beforeLastChar == 'k') {
				unit = FileUtils.BYTES_PER_KB;
			} else if (beforeLastChar == 'm') {
				unit = FileUtils.BYTES_PER_MB;
			} else if (beforeLastChar == 'g') {
				unit = FileUtils.BYTES_PER_GB;
			} else {
				unit = FileUtils.BYTES_PER_BYTE;
				firstIsB = false;
			}
		} else {
			if (lastChar == 'k') {
				unit = FileUtils.BYTES_PER_KB;
			} else if (lastChar == 'm') {
				unit = FileUtils.BYTES_PER_MB;
			} else if (lastChar == 'g') {
				unit = FileUtils.BYTES_PER_GB;
			}
		}
		String v = null;
		if (firstIsB) {
			v = size.substring(0, size.length() - 2);
		} else {
			v = size.substring(0, size.length() - 1);
		}
		long psize = 0;
		if (v == null) {
			psize = 0;
		} else {
			psize = (long) (Float.parseFloat(v.trim()) * unit);
		}
		return psize;
	}

	public static boolean hasEnoughSpace(long size) {
		long availableSpare = FileUtils.getAvailableSpace();
		// Requires 50 MB of headroom beyond the requested size, compared strictly.
		return availableSpare > 50 * FileUtils.BYTES_PER_MB + size;
	}
	public static String getFileName(String file) {
		// Returns the whole string when there is no '/'.
		return file.substring(file.lastIndexOf("/") + 1);
	}
	private static String cachedSdcardPath = null;
	public static String getSdcardPath() {
		if (TextUtils.isEmpty(cachedSdcardPath)) {
			File root = Environment.getExternalStorageDirectory();
			// A null root returns "/sdcard" without caching it, so the lookup is retried on the
			// next call.
			if (root == null) {
				return "/sdcard";
			}
			cachedSdcardPath = root.getAbsolutePath();
		}
		return cachedSdcardPath;
	}
	public static long[] getStorageSpace(String path) {
		// Index 0 holds total bytes and index 1 holds available bytes.
		long[] result = new long[2];
		StatFs stat = new StatFs(path);

		long blockSize = stat.getBlockSize();
		long totalSpace = blockSize * stat.getBlockCount();
		long availableSpace = blockSize * stat.getAvailableBlocks();
		result[0] = totalSpace;
		result[1] = availableSpace;
		return result;
	}
	
	public static String readFileText(File file) {
		String jsonString = null;
		// Returns null when the file is null or cannot be opened; the read itself is left to
		// StreamUtils.readStream.
		if (file != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				jsonString = StreamUtils.readStream(fis);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return jsonString;
	}
}
