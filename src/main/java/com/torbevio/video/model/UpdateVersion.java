/*
 * Holds the fields of one new-version record from the server, each with a getter and setter.
 */
package com.torbevio.video.model;

/**
 * 服务器返回的新版本信息（update 接口的 packageInfo）
 */
public class UpdateVersion {
	/**
	 * Kept as a String, so a numeric comparison with the installed version code has to parse it
	 * first.
	 */
	private String versionCode;
	private String versionName;
	/** 更新说明 */
	private String updateInfo;
	/** 安装包地址 */
	private String packageUrl;
	/** 1: 强制更新 */
	private int updateType;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	public void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
}
