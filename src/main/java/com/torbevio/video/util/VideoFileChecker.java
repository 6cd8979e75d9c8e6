/*
 * Decides whether a file is a video by checking its lowercased extension against a fixed set, and
 * picks the download folder from the saved SD card path.
 */
package com.torbevio.video.util;

import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.StoragePaths;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class VideoFileChecker {
	public static final String[] VIDEO_EXTENSIONS = {
			"m1v",
			"mp2",
			"yuv",
			"swf",
			"avs",
			"wtv",
			"vivo",
			"viv",
			"ogg",
			"ogv",
			"avi",
			"vob",
			"rmvb",
			"rm",
			"qt",
			"mov",
			"hlv",
			"f4v",
			"flv",
			"asx",
			"asf",
			"wmv",
			"tp",
			"ts",
			"mts",
			"webm",
			"mkv",
			"3gpp2",
			"3g2",
			"3gpp",
			"3gp",
			"m4v",
			"mp4",
			"mpeg",
			"mpg",
			"mp2",
			"m1v"
	};
	/**
	 * The set holds each extension once, so entries listed twice in the array collapse into one.
	 */
	private final static HashSet<String> VIDEO_EXTENSION_SET =
			new HashSet<String>(Arrays.asList(VIDEO_EXTENSIONS));
	
	public static boolean isVideoFile(File file) {
		String extension = getFileExtension(file);
		return VIDEO_EXTENSION_SET.contains(extension);
	}
	
	public static String getFileExtension(File file) {
		if (file != null) {
			String name = file.getName();
			int dotPos = name.lastIndexOf('.');
			// The dot must be neither first nor last: Movie.MKV gives mkv, while .hidden and name.
			// give null, and null is never in the set.
			if ((dotPos > 0) && (dotPos < (name.length() - 1))) {
				return name.substring(dotPos+1).toLowerCase();
			}
		}
		return null;
	}
	
	public static String getDownloadDir() {
		String downloadFolder;
		String sdcard = new SettingsStore().getSdcardPath();

		// A null or empty SD card setting falls back to StoragePaths.videoDir.
		if(sdcard==null || sdcard.equals(""))
			downloadFolder = StoragePaths.videoDir ;
		else
		    downloadFolder = sdcard + "/boba/Video" ;
		return downloadFolder;
	}

}
