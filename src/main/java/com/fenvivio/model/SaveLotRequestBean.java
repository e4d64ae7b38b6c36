/*
 * Request carrying one QR code with its lot context: center, state, lot reference, commodity,
 * season, bag serial number, capture mode, bag count, a date and farmer id.
 */
package com.fenvivio.model;

import com.google.gson.annotations.Expose;

public class SaveLotRequestBean extends MasterDownloadRequestBean {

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

	@Expose
	private String qrCode;

	/**
	 * Under Gson's default naming the JSON key is the field name as written, capture_mode, unlike
	 * the camel-case keys of the other fields.
	 */
	@Expose
	private String capture_mode;

	/**
	 * noOfBags is a long that reads 0 when the JSON omits it, because Gson leaves unmatched
	 * primitive fields at their default.
	 */
	@Expose
	private long noOfBags;

	/**
	 * qrDate is kept as a String in whatever format the sender supplied, and nothing here parses
	 * it.
	 */
	@Expose
	private String qrDate;

	@Expose
	private String farmerId;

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

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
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

	public String getQrDate() {
		return qrDate;
	}

	public void setQrDate(String qrDate) {
		this.qrDate = qrDate;
	}

	public String getFarmerId() {
		return farmerId;
	}

	public void setFarmerId(String farmerId) {
		this.farmerId = farmerId;
	}

}
