/*
 * Describes one downloadable app, built from a JSON object or from explicit values, and passed
 * between components as a Parcelable. Only id, appName, appSize, downloadedBytes and priority
 * cross a Parcel. DownloadInfoCreator reads them back in the same order, so the other fields
 * arrive null.
 */
package com.rensalia.video.ads;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DownloadInfo implements Parcelable {

	/**
	 * Stays -1 unless set through the five-argument constructor or setId.
	 */
	public int id = -1;
	public String appName;
	public String appPackageName;
	public String appIcon;
	public String appDesc;
	public String appPackageUrl;

	public int appSize;
	public long downloadedBytes = 0;
	public int priority = 0;
	public String status;// 下载的状态
	public String userId;
	public int progress;

	public String appDownload;
	public String adId;

	public DownloadInfo() {
	}

	public DownloadInfo(int id, String originalAppName, int appSize, int downloadedBytes, int priority) {
		this.id = id;
		this.appName = originalAppName;
		this.appSize = appSize;
		this.downloadedBytes = downloadedBytes;
		this.priority = priority;
	}

	public DownloadInfo(String appName) {
		this.appName = appName;
	}

	/**
	 * A missing key gives an empty string from optString and 0 from optInt; the userId field is
	 * read from the key userID.
	 */
	public DownloadInfo(JSONObject jsonObj) {
		this.appName = jsonObj.optString("appName");
		this.appPackageName = jsonObj.optString("appPackageName");
		this.appIcon = jsonObj.optString("appIcon");
		this.appDesc = jsonObj.optString("appDesc");
		this.appPackageUrl = jsonObj.optString("appPackageUrl");
		this.userId = jsonObj.optString("userID");
		this.appSize = jsonObj.optInt("appSize");
		this.appDownload = jsonObj.optString("appDownload");
		this.adId = jsonObj.optString("adId");

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getAppSize() {
		return appSize;
	}

	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public void setDownloadedBytes(int downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match DownloadInfoCreator.readFromParcel exactly, because Parcel
		// values are read back by position.
		dest.writeInt(id);
		dest.writeString(appName);
		dest.writeInt(appSize);
		dest.writeLong(downloadedBytes);
		dest.writeInt(priority);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();

}
