package com.fenvivio.model;

/**
 * Fields every request carries to pass the version and token checks. They carry no @Expose, so
 * the Gson request logs leave them out.
 */
public class MasterDownloadRequestBean {

	private String appCode;

	private String appVersion;

	/**
	 * Used when imeiNo is null. Login binds it to a mapping that has no device id.
	 */
	private String deviceId;

	private String imeiNo;

	private String mobileNo;

	/**
	 * Token from loginUser. A stale one gives status 2. An appVersion below the compatible one
	 * gives 3.
	 */
	private String tokenId;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getImeiNo() {
		return imeiNo;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

}
