/*
 * Helpers for downloaded media files: a numeric key from a name and a time, deletion of a task's
 * file and its companion file, and an extension guess.
 */
package com.torbevio.video.util;

import android.text.TextUtils;

import com.torbevio.video.download.DownloadInfo;

import java.io.File;

public class MediaFileUtils {
	public static long hashKey(String filename, long time) {
		String s = new StringBuilder().append(time).append("_").append(filename).toString();
		// The key is the 32-bit String hash widened to long, so it stays in int range; for time 5
		// and name a.mp4 the hashed string is 5_a.mp4.
		return s.hashCode();
	}
	
	public static boolean deleteTaskFiles(DownloadInfo task) {
		if(task == null)
			return false;
		
		String localfile = task.getFileSavePath();
		
		if(TextUtils.isEmpty(localfile))
			return false;
		
		File f = new File(localfile);
		
		if(f.exists())
			f.delete();
		
		// The companion is the save path plus .zdt. The method returns true once a path exists,
		// whether or not the deletes succeed.
		String mediafile = localfile+".zdt";
		f = new File(mediafile);
		if(f.exists())
			f.delete();
		
		return true;
	}
	
	public static String getExtension(String fileName)
	{
		if(fileName == null)
			return "";
		String filelow = fileName.toLowerCase();
		// Matches mp4 anywhere in the name, so clip.MP4.part also gives .mp4.
		if(filelow.contains("mp4"))
			return ".mp4";
		return "";
	}
}
