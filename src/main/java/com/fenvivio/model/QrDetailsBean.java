/*
 * Describes one captured QR code by its lot id, lot reference, center, state, commodity, season,
 * bag serial number, the code itself, capture mode and farmer id, all held as Strings.
 */
package com.fenvivio.model;

public class QrDetailsBean {

	/**
	 * Unlike QrModificationBean, this class does not extend ResponseBean, so an entry carries no
	 * status or message of its own.
	 */
	private String lotId;
	private String center;
	private String state;
	private String lotReffNo;
	private String commodity;
	private String seasonId;
	/**
	 * bagSerialNo is a String, so serial numbers compare and sort as text unless a caller parses
	 * them.
	 */
	private String bagSerialNo;
	private String qrCode;
	/**
	 * captureMode is free text, and no set of allowed values is checked here.
	 */
	private String captureMode;
	private String farmerId;
	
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
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getCaptureMode() {
		return captureMode;
	}
	public void setCaptureMode(String captureMode) {
		this.captureMode = captureMode;
	}
	public String getFarmerId() {
		return farmerId;
	}
	public void setFarmerId(String farmerId) {
		this.farmerId = farmerId;
	}
	
}
