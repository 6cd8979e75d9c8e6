/*
 * Carries one app update record as strings (version, code, title, description, download address
 * and force flag) through plain getters and setters, and can be serialized.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class AppUpdateBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until a
	 * setter stores another value; the fields have package access, so classes in this package can
	 * also read or write them directly.
	 */
	String version = "";
	String appCode = "";
	String title = "";
	String description = "";
	String appURL = "";
	String isForce = "";

	public String getAppCode() {
		return appCode;
	}

	public String getAppURL() {
		return appURL;
	}

	public String getDescription() {
		return description;
	}

	public String getIsForce() {
		return isForce;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setAppURL(String appURL) {
		this.appURL = appURL;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// appCode is left out of this text.
		return "AppUpdateBean [version=" + version + ", title=" + title
				+ ", description=" + description + ", appURL=" + appURL
				+ ", isForce=" + isForce + "]";
	}

}
