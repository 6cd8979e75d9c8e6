/*
 * Plain holder for one package name, read and written through a getter and setter.
 */
package com.torbevio.video.model;

/**
 * 已知的应用市场安装包
 */
public class PackInfo {
	private String packageName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
