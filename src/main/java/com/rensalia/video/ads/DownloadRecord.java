/*
 * Serializable holder pairing an id and a time value with a DownloadApkInfo.
 */
package com.rensalia.video.ads;

import com.torbevio.video.model.DownloadApkInfo;

import java.io.Serializable;

public class DownloadRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public long time;
	public DownloadApkInfo apkInfo;
}
