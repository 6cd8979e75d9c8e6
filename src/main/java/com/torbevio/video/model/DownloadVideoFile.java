/*
 * Builds a video download task on DownloadInfo: the constructor sets the URL, a subId hashed from
 * the file name and vid, the type, name and vid, then derives the save path from the name, so
 * setName must come before setFileSavePath.
 */
package com.torbevio.video.model;

import com.torbevio.video.download.DownloadInfo;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.StoragePaths;
import com.torbevio.video.util.MediaFileUtils;

public class DownloadVideoFile extends DownloadInfo {

	private static final long serialVersionUID = 1875380833288803998L;
	public static final int TYPE = 1;
	
	public DownloadVideoFile(String vid, String sUrl, String fileName) {
		this(Long.parseLong(vid), sUrl, fileName);
	}

	public DownloadVideoFile(long vid, String sUrl, String fileName) {
		super();
		setUrl(sUrl);
		setSubId(MediaFileUtils.hashKey(fileName, vid));
		setType(TYPE);
		setName(fileName);
		setVid(vid);
		setFileSavePath(getSavePath(this));
	}

	

	public void setVid(long vid) {
		// vid is kept in DownloadInfo's generic long1 slot; the user name uses data1.
		setLong1(vid);
	}

	public long getVid() {
		return getLong1();
	}
	
	public String getUserName(){
		return getData1();
	}
	
	public void setUserName(String userName){
		setData1(userName);
	}
	
	
	
	/**
	 * 把本地设定存储路径与文件目录组成文件完整路径
	 */
	public static String getSavePath(DownloadVideoFile info)
	{
		SettingsStore settings = new SettingsStore();
		
		String path = settings.getSdcardPath();
		
		// A missing or empty setting falls back to StoragePaths.videoDir; otherwise root "/sdcard"
		// and name "a.mp4" give "/sdcard/boba/Video/a.mp4".
		if (path == null || path.equals(""))
		{
			path = StoragePaths.videoDir;
		}
		else
		{
			path += "/boba/Video";
		}
		
		path += "/" + info.getName();
		return path;
	}
}
