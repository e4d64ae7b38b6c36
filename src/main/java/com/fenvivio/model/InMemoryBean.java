/*
 * Holds one app code with two version strings, the latest and the compatible one, all as plain
 * text with no parsing or comparison done here.
 */
package com.fenvivio.model;

public class InMemoryBean {

	private String appCode;
	private String latestAppVersion;
	private String compatAppVersion;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getLatestAppVersion() {
		return latestAppVersion;
	}

	public void setLatestAppVersion(String latestAppVersion) {
		this.latestAppVersion = latestAppVersion;
	}

	public String getCompatAppVersion() {
		return compatAppVersion;
	}

	public void setCompatAppVersion(String compatAppVersion) {
		this.compatAppVersion = compatAppVersion;
	}

}
