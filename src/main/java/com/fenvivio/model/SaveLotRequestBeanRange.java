/*
 * Request shaped like SaveLotRequestBean that describes QR codes through a single qrRange String
 * instead of one code, and also carries a lot id, app code and app version.
 */
package com.fenvivio.model;

import com.google.gson.annotations.Expose;

public class SaveLotRequestBeanRange extends MasterDownloadRequestBean {

	@Expose
	private String lotId;

	@Expose
	private String center;

	@Expose
	private String state;

	@Expose
	private String lotReffNo;

	@Expose
	private String commodity;

	@Expose
	private String seasonId;

	@Expose
	private String bagSerialNo;

	/**
	 * qrRange is a single String, and this class neither splits it nor checks its bounds, so any
	 * parsing happens in the code that reads it.
	 */
	@Expose
	private String qrRange;

	/**
	 * appCode and appVersion are declared again here and the overriding accessors below read and
	 * write these fields, so calls made through the MasterDownloadRequestBean type use the values
	 * held in this class.
	 */
	@Expose
	private String appCode;

	@Expose
	private String appVersion;

	/**
	 * capture_mode keeps its underscore, which under Gson's default naming is also its JSON key.
	 */
	@Expose
	private String capture_mode;

	/**
	 * noOfBags defaults to 0 when the JSON omits it.
	 */
	@Expose
	private long noOfBags;

	@Expose
	private String farmerId;

	@Expose
	private String qrDate;

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLotReffNo() {
		return lotReffNo;
	}

	public void setLotReffNo(String lotReffNo) {
		this.lotReffNo = lotReffNo;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public String getBagSerialNo() {
		return bagSerialNo;
	}

	public void setBagSerialNo(String bagSerialNo) {
		this.bagSerialNo = bagSerialNo;
	}

	public String getQrRange() {
		return qrRange;
	}

	public void setQrRange(String qrRange) {
		this.qrRange = qrRange;
	}

	@Override
	public String getAppCode() {
		return appCode;
	}

	@Override
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	@Override
	public String getAppVersion() {
		return appVersion;
	}

	@Override
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getCapture_mode() {
		return capture_mode;
	}

	public void setCapture_mode(String capture_mode) {
		this.capture_mode = capture_mode;
	}

	public long getNoOfBags() {
		return noOfBags;
	}

	public void setNoOfBags(long noOfBags) {
		this.noOfBags = noOfBags;
	}

	public String getFarmerId() {
		return farmerId;
	}

	public void setFarmerId(String farmerId) {
		this.farmerId = farmerId;
	}

	public String getQrDate() {
		return qrDate;
	}

	public void setQrDate(String qrDate) {
		this.qrDate = qrDate;
	}

}
